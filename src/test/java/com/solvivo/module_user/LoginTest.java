package com.solvivo.module_user;

import static org.junit.Assert.assertEquals;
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
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.solvivo.lib_apidata.BackendTest;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.TestRoutes;
import com.solvivo.lib_common.widget.BottomNavigator;
import com.solvivo.lib_common.user.UserAccountManager;
import com.solvivo.module_freebuzz.view.MainActivity;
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
        return new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
    }

    /** The host's part: the activity the app asked for, built with its intent. */
    private <T extends Activity> ActivityController<T> next(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    @Test
    public void meTabLoginRowLogsInWithGoogleBehindThePrivacyCheckbox() throws Exception {
        SharedPrefUtil.saveString(app, "language", "en");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomNavigator.TabLayout) main.get().findViewById(free.news.videos.R.id.tab_layout_bottom)).getTab(2).performClick();
        ShadowLooper.idleMainLooper();
        main.get().findViewById(free.news.videos.R.id.tv_name).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(main.get()).getNextStartedActivityForResult();
        assertEquals(101, forResult.requestCode);
        shadowOf(app).clearNextStartedActivities();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, forResult.intent).setup().get();

        login.findViewById(R.id.txt_google_login).performClick();
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please agree to the"));

        ((CheckBox) login.findViewById(R.id.cb_privacy)).setChecked(true);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        login.findViewById(R.id.txt_google_login).performClick();
        ShadowActivity.IntentForResult google = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(101, google.requestCode);
        shadowOf(login).receiveResult(google.intent, Activity.RESULT_OK, googleResult("g-42", "Asha Rao"));
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("5", UserAccountManager.getInstance().getCurrentUser().getUtype());

        shadowOf(main.get()).receiveResult(forResult.intent, Activity.RESULT_OK, null);
        main.pause().resume();
        assertEquals("Asha Rao", ((TextView) main.get().findViewById(free.news.videos.R.id.tv_name)).getText().toString());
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
        assertEquals("g-7", SharedPrefUtil.getString(app, "related_id", ""));
        assertTrue(UserAccountManager.getInstance().isLoggedIn(app));
    }
}
