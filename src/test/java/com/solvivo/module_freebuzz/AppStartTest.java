/*
 * Drives the app's start-up and main screen through Robolectric against the test backend. The
 * splash either goes to the start-language screen or straight to main, depending on the stored
 * first_install flag. Each test builds its activities itself and reads the intents they start from
 * the application's shadow, so a started screen only runs once next rebuilds it from that intent.
 * Looper time is moved forward with idle, which lets delayed hand-offs and posted work run before
 * the checks.
 */
package com.solvivo.module_freebuzz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solvivo.lib_apidata.BackendTest;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_apidata.utils.RedDotHelper;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.TestRoutes;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.event.EventBus;
import com.solvivo.lib_common.widget.BottomNavigator;
import com.solvivo.module_freebuzz.view.MainActivity;
import com.solvivo.module_freebuzz.view.SplashActivity;
import com.solvivo.module_setting.view.LangChooseActivity;
import com.solvivo.module_setting.view.StartLangActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class AppStartTest extends BackendTest {

    /**
     * The shared Robolectric application; preferences, started intents and granted permissions are
     * all read and written through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Runs TestRoutes.init on this application before every test, ahead of any activity being
        // built.
        TestRoutes.init(app);
    }

    /** Builds the activity that the app started last, as Android would. */
    private <T extends Activity> T next(Class<T> type) {
        // Takes the next intent from the application's queue of started activities and consumes
        // it, so two calls never return the same start; a null here fails on the next line.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the recorded intent keeps its extras and flags, and setup takes the
        // activity through create, start and resume.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void idle(long millis) {
        // Moves the main looper's clock forward by millis and runs every task that falls due in
        // that time, so delayed posts such as the splash's hand-off get to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void firstRunChoosesALanguageThenOpensMainOnTheNewsTab() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Gives the splash 100 ms of looper time to start its next screen before next reads the
        // queue.
        idle(100);
        StartLangActivity languages = next(StartLangActivity.class);
        RecyclerView list = languages.findViewById(R.id.rv_lang);
        // Clicks the row at position 1, which the assertions below expect to be the "hi" language;
        // idle(1000) then lets the change and the hand-off to main finish.
        list.getChildAt(1).performClick();
        idle(1000);

        assertEquals("hi", LangUtils.getSkinLang(app));
        assertEquals("hi", app.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // Passing true as the default means this check also fails if the flag was never written at
        // all.
        assertFalse(SharedPrefUtil.getBoolean(app, "first_install", true));
        MainActivity main = next(MainActivity.class);
        // Main opens on page 0 of its pager, the news tab.
        assertEquals(0, ((ViewPager) main.findViewById(R.id.main_pager)).getCurrentItem());
    }

    @Test
    public void laterRunsOpenMainDirectly() {
        // With first_install already false, the splash is expected to skip the language screen and
        // start main.
        SharedPrefUtil.saveBoolean(app, "first_install", false);
        Robolectric.buildActivity(SplashActivity.class).setup();
        idle(100);
        next(MainActivity.class);
    }

    @Test
    public void mainSwitchesTabsRefreshesOnReselectAndShowsTheServersEntries() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigator.TabLayout tabs = main.findViewById(R.id.tab_layout_bottom);
        ViewPager pager = main.findViewById(R.id.main_pager);
        final List<String> posted = new ArrayList<>();
        // Records the name of every Event posted on the bus from here on, so the tab clicks can be
        // checked for what they post.
        EventBus.getInstance().observe(Event.class).subscribe(event -> posted.add(event.getName()));

        tabs.getTab(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        // Switching to a tab posts nothing; only a click on the tab that is already selected
        // posts, as the next two lines show.
        assertTrue(posted.isEmpty());
        tabs.getTab(1).performClick();
        assertEquals("bottom_refresh", posted.get(0));

        final View floating = main.findViewById(R.id.floating_button);
        // The floating button only shows once its data arrives, so the test waits for it instead
        // of checking at once.
        waitFor(() -> floating.getVisibility() == View.VISIBLE);
        floating.performClick();
        // The url extra is built from the test server's root, e.g. root followed by
        // files/float.html.
        assertEquals(server.root + "files/float.html", shadowOf(app).getNextStartedActivity().getStringExtra("url"));
        waitFor(() -> RedDotHelper.getRedDotState(app, RedDotHelper.POSITION_TAB_ME));
    }

    @Test
    public void aLanguageChangeRebuildsMain() {
        // Main is paused before the flag is set and resumed after it, so the resume is the step
        // that sees CHANGE_LAN and rebuilds.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().pause();
        Constants.CHANGE_LAN = true;
        MainActivity main = controller.resume().get();
        assertTrue(main.isFinishing());
        Intent rebuilt = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), rebuilt.getComponent().getClassName());
        // Masks the flags to check that the new main clears the task, so the old instance does not
        // stay below it.
        assertTrue((rebuilt.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void meTabShowsTheUserAndItsRowsOpenTheirScreens() {
        // Fixes the stored language to en so the name label reads "Log in".
        SharedPrefUtil.saveString(app, "language", "en");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigator.TabLayout) main.findViewById(R.id.tab_layout_bottom)).getTab(2).performClick();
        idle(100);
        assertEquals("Log in", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());

        main.findViewById(R.id.ca_lang).performClick();
        ShadowActivity.IntentForResult language = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LangChooseActivity.class.getName(), language.intent.getComponent().getClassName());
        // The language chooser is started for a result with request code 100.
        assertEquals(100, language.requestCode);
        // The chooser's start is also in the application's queue; clearing it makes the SMS intent
        // the next one read below.
        shadowOf(app).clearNextStartedActivities();
        idle(600);

        // READ_CONTACTS is granted before the click, so the SMS share runs with the permission
        // already held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        main.findViewById(R.id.iv_share_sms).performClick();
        Intent sms = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The SMS body must end with the store link joined directly to the package name.
        assertTrue(sms.getStringExtra("sms_body").endsWith(Constants.APP_GP_LINK + Constants.APP_PACKAGENAME));
    }
}
