/*
 * Tests the login screens against the test server: Google login from the me tab behind the privacy
 * checkbox, Google login from the award screen, phone login with a typed number, Facebook buttons
 * on five login routes, and logging out from settings. Google results are built by googleResult
 * and delivered to the login activity's shadow, so no Play services run. After a login the test
 * hands MainActivity an OK result for its request and pauses and resumes it, then reads the name
 * row on tab 2. UserAccountManager's singleton state is checked for the user type and the
 * logged-in flag.
 */
package com.solvivo.module_user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.FacebookActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.solvivo.lib_apidata.BackendTest;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.TestRoutes;
import com.solvivo.lib_common.widget.BottomNavigator;
import com.solvivo.lib_common.user.UserAccountManager;
import com.solvivo.module_freebuzz.view.MainActivity;
import com.solvivo.module_setting.view.SettingActivity;
import com.solvivo.module_user.view.LoginActivity;
import com.solvivo.module_user.view.LoginAwardActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.concurrent.TimeUnit;

public class LoginTest extends BackendTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestRoutes.init(app);
    }

    /** What Google Play services hands the app after the user picked an account. */
    static Intent googleResult(String id, String name) {
        GoogleSignInAccount account = GoogleSignInAccount.create(id, null, id + "@gmail.com", name,
                Uri.parse("https://example.com/" + id + ".png"), 0L, id, new HashSet<>());
        // The account and a success status go under the extra keys given here, as the result
        // intent of the sign-in screen.
        return new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
    }

    /** The host's part: the activity the app asked for, built with its intent. */
    private <T extends Activity> ActivityController<T> next(Class<T> type) {
        // Takes the next launch and then clears the rest, so later calls do not see launches left
        // over from this setup.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        shadowOf(app).clearNextStartedActivities();
        return Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * Builds MainActivity, clicks bottom tab 2 and idles the main looper so the me tab with the
     * tv_name row is shown.
     */
    private static ActivityController<MainActivity> meTab() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomNavigator.TabLayout) main.get().findViewById(free.news.videos.R.id.tab_layout_bottom)).getTab(2).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    private static String name(ActivityController<MainActivity> main) {
        return ((TextView) main.get().findViewById(free.news.videos.R.id.tv_name)).getText().toString();
    }

    @Test
    public void meTabLoginRowLogsInWithGoogleBehindThePrivacyCheckbox() throws Exception {
        // The language is set to en before any screen is built; the texts checked below are
        // English.
        SharedPrefUtil.saveString(app, "language", "en");
        ActivityController<MainActivity> main = meTab();
        main.get().findViewById(free.news.videos.R.id.tv_name).performClick();
        // Clicking the name row starts LoginActivity for a result with request code 101; that
        // request intent both builds LoginActivity and is used to return the result later.
        ShadowActivity.IntentForResult forResult = shadowOf(main.get()).getNextStartedActivityForResult();
        assertEquals(101, forResult.requestCode);
        shadowOf(app).clearNextStartedActivities();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, forResult.intent).setup().get();

        login.findViewById(R.id.txt_google_login).performClick();
        // With the privacy box unchecked the Google click starts nothing and shows a toast asking
        // for agreement.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please agree to the"));

        ((CheckBox) login.findViewById(R.id.cb_privacy)).setChecked(true);
        // The main looper runs for 1 s after the box is checked, before the second click.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        login.findViewById(R.id.txt_google_login).performClick();
        ShadowActivity.IntentForResult google = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(101, google.requestCode);
        // Delivers the Google result for request 101 to LoginActivity, as Play services would
        // after an account pick.
        shadowOf(login).receiveResult(google.intent, Activity.RESULT_OK, googleResult("g-42", "Asha Rao"));
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // Google login gives user type 5; the phone login below gives type 3.
        assertEquals("5", UserAccountManager.getInstance().getCurrentUser().getUtype());

        // MainActivity gets OK for its request; pausing and resuming it then shows the new user's
        // name.
        shadowOf(main.get()).receiveResult(forResult.intent, Activity.RESULT_OK, null);
        main.pause().resume();
        assertEquals("Asha Rao", name(main));
    }

    @Test
    public void awardLoginShowsTheAppAndLogsInWithGoogle() throws Exception {
        ARouter.getInstance().build("/user/activity/loginaward").navigation();
        LoginAwardActivity award = next(LoginAwardActivity.class).get();
        assertTrue(((TextView) award.findViewById(R.id.tv_login)).getText().toString().contains("Free"));
        award.findViewById(R.id.txt_google_login).performClick();
        shadowOf(award).receiveResult(shadowOf(award).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                googleResult("g-7", "Ravi"));
        waitFor(award::isFinishing);
        // related_id holds the Google account id after the award screen's login.
        assertEquals("g-7", SharedPrefUtil.getString(app, "related_id", ""));
        assertTrue(UserAccountManager.getInstance().isLoggedIn(app));
    }

    @Test
    public void meTabPhoneLoginSignsInWithTheTypedNumberAndABackedOutScreenLeavesAGuest() throws Exception {
        SharedPrefUtil.saveString(app, "language", "en");
        ActivityController<MainActivity> main = meTab();
        main.get().findViewById(free.news.videos.R.id.tv_name).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(main.get()).getNextStartedActivityForResult();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, forResult.intent).setup().get();
        ((CheckBox) login.findViewById(R.id.cb_privacy)).setChecked(true);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        login.findViewById(R.id.txt_phone_login).performClick();
        // With a null number the screen stays open and nobody is logged in.
        typePhoneNumber(login, 10001, null);
        assertFalse(login.isFinishing());
        assertFalse(UserAccountManager.getInstance().isLoggedIn(app));

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        login.findViewById(R.id.txt_phone_login).performClick();
        // A typed number signs in a type 3 user, whose name row shows the number with +91 in
        // front.
        typePhoneNumber(login, 10001, "9876543210");
        waitFor(login::isFinishing);
        assertEquals("3", UserAccountManager.getInstance().getCurrentUser().getUtype());
        shadowOf(main.get()).receiveResult(forResult.intent, Activity.RESULT_OK, null);
        main.pause().resume();
        assertEquals("+919876543210", name(main));
    }

    @Test
    public void facebookInEachLoginScreenOpensFacebooksLoginScreen() throws Exception {
        // Each row: the route, the Facebook button's id name and the privacy checkbox's id name,
        // empty when that screen has no checkbox.
        String[][] screens = {{"/user/activity/login", "txt_fb_login", "cb_privacy"}, {"/user/activity/loginaward", "txt_fb_login", ""},
                {"/login/views/loginactivity", "txt_facebook_login", "cb_privacy_policy"},
                {"/Snaplib_vidcast_social/LoginAlertActivity", "rl_fb_login", "cb_privacy"}, {"/award/newLoginAlertActivity", "txt_fb_login", ""}};
        for (String[] screen : screens) {
            ARouter.getInstance().build(screen[0]).navigation();
            Intent intent = shadowOf(app).getNextStartedActivity();
            // The activity class comes from the started intent's component, so one loop builds
            // screens of different modules.
            Activity login = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            if (!screen[2].isEmpty()) {
                ((CheckBox) login.findViewById(id(screen[2]))).setChecked(true);
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            }
            login.findViewById(id(screen[1])).performClick();
            // The route is the assertion message, so a failure names the screen.
            assertEquals(screen[0], FacebookActivity.class.getName(), shadowOf(login).getNextStartedActivityForResult().intent.getComponent().getClassName());
        }
    }

    /**
     * Looks up a view id by name in the app package; an unknown name gives 0.
     */
    private int id(String name) {
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    @Test
    public void settingsLogOutOfAPhoneUserReturnsToAGuest() throws Exception {
        SharedPrefUtil.saveString(app, "language", "en");
        // Logs in a phone user directly with type 3, the type the phone login gives.
        UserAccountManager.getInstance().login("+919000000013", "", "+919000000013", "3", null);
        waitFor(() -> UserAccountManager.getInstance().isLoggedIn(app));
        ActivityController<MainActivity> main = meTab();
        assertEquals("+919000000013", name(main));
        // Clears launches made while building MainActivity, so next finds the settings screen.
        shadowOf(app).clearNextStartedActivities();
        main.get().findViewById(free.news.videos.R.id.ca_setting).performClick();
        SettingActivity settings = next(SettingActivity.class).get();
        settings.findViewById(free.news.videos.R.id.tv_logout).performClick();
        waitFor(settings::isFinishing);
        assertFalse(UserAccountManager.getInstance().isLoggedIn(app));
        // After logout, pausing and resuming MainActivity shows the guest's Log in text.
        main.pause().resume();
        assertEquals("Log in", name(main));
    }
}
