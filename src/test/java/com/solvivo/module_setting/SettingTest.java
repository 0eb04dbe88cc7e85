/*
 * Drives the settings screen opened from the Me tab, the update dialog and the APK download
 * service. openFromMeTab builds MainActivity, switches to the third bottom tab, waits for the
 * settings red dot and opens SettingActivity from there. The download service is started by hand,
 * and its results are read from the server's request logs by path and the "from" status. The last
 * test shows UpdateHelper's dialog on a bare activity to compare forced and optional updates.
 */
package com.solvivo.module_setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solvivo.lib_apidata.entities.UpdateResult;
import com.solvivo.lib_apidata.utils.RedDotHelper;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.update.DownloadApkService;
import com.solvivo.lib_common.update.UpdateHelper;
import com.solvivo.lib_common.user.UserAccountManager;
import com.solvivo.lib_common.widget.BottomNavigator;
import com.solvivo.module_freebuzz.view.MainActivity;
import com.solvivo.module_setting.view.SettingActivity;
import com.solvivo.module_setting.view.TermsWebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;

/** The settings screen from the Me tab, its update check and the APK download it starts. */
public class SettingTest extends ScreenTest {


    private SettingActivity openFromMeTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigator.TabLayout) main.findViewById(R.id.tab_layout_bottom)).getTab(2).performClick();
        // Moves the main looper's clock 600 ms so the tab switch's delayed work runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The settings red dot must be set before the check-version test can see it shown.
        waitFor(() -> RedDotHelper.getRedDotState(app, RedDotHelper.POSITION_SETTING));
        // Earlier starts are dropped so next sees SettingActivity as the latest.
        shadowOf(app).clearNextStartedActivities();
        main.findViewById(R.id.ca_setting).performClick();
        return next(SettingActivity.class);
    }

    /**
     * Returns the first logged request with this path and "from" value, or null when none matches
     * yet, so waitFor can poll it.
     */
    private static Map<String, String> log(String path, String status) {
        for (Map<String, String> log : server.store.logs) {
            // status.equals is the side called, so an entry without "from" just fails to match.
            if (log.get("path").equals(path) && status.equals(log.get("from"))) {
                return log;
            }
        }
        return null;
    }

    private static void click(Dialog dialog, int id) {
        dialog.getWindow().findViewById(id).performClick();
    }

    @Test
    public void settingsSwitchPushClearTheCacheShowThePrivacyPageAndLogOut() throws Exception {
        UserAccountManager.getInstance().login("Asha", "", "asha@example.com", "5", null);
        waitFor(() -> UserAccountManager.getInstance().isLoggedIn(app));
        SettingActivity settings = openFromMeTab();
        TextView cache = settings.findViewById(R.id.tv_cache);
        // The cache size is filled in asynchronously, so the checks wait for any text first.
        waitFor(() -> cache.getText().length() > 0);
        assertEquals("1.0", ((TextView) settings.findViewById(R.id.tv_version)).getText().toString());

        settings.findViewById(R.id.toggle_push).performClick();
        // The default is true, so reading false shows the toggle wrote the setting.
        assertFalse(SharedPrefUtil.getBoolean(app, "pushswitch", true));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.push_hint).getVisibility());

        settings.findViewById(R.id.setting_clear_cache).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.btn_confirm);
        // After the confirm button in the clear dialog, the size reads "0KB".
        assertEquals("0KB", cache.getText().toString());

        // Moves the clock 600 ms between the two clicks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        settings.findViewById(R.id.tv_privacy).performClick();
        TermsWebActivity privacy = next(TermsWebActivity.class);
        assertEquals("Privacy Policy", ((TextView) privacy.findViewById(R.id.tv_title)).getText().toString());
        String page = shadowOf((WebView) privacy.findViewById(R.id.wv_terms)).getLastLoadedUrl();
        assertEquals(server.root + "h5/privacy.html", page);
        // The "\\A" delimiter makes next return the whole page, which is checked for its heading.
        assertTrue(new java.util.Scanner(new java.net.URL(page).openStream(), "UTF-8").useDelimiter("\\A").next().contains("<h1>Privacy Policy"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        settings.findViewById(R.id.tv_logout).performClick();
        waitFor(settings::isFinishing);
        assertFalse(UserAccountManager.getInstance().isLoggedIn(app));
    }

    @Test
    public void theUpdateCheckDownloadsTheApkChecksItAndHandsItToTheInstaller() throws Exception {
        SettingActivity settings = openFromMeTab();
        View dot = settings.findViewById(R.id.view_update_dot);
        assertEquals(View.VISIBLE, dot.getVisibility());
        settings.findViewById(R.id.setting_check_version).performClick();
        // Tapping check version hides the update dot at once, before the server answers.
        assertEquals(View.GONE, dot.getVisibility());
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Version 1.1.0 is out", ((TextView) dialog.getWindow().findViewById(R.id.txt_message)).getText().toString());
        click(dialog, R.id.btn_confirm);
        // Confirming an optional update closes the dialog and starts the download service.
        assertFalse(dialog.isShowing());

        Intent download = shadowOf(app).getNextStartedService();
        Robolectric.buildService(DownloadApkService.class, download).create().startCommand(0, 1);
        // A download log with "from" of "2" is expected once the APK is fetched and checked.
        waitFor(() -> log("log/upgrade/download/feedback", "2") != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        // The installer is asked for with ACTION_VIEW and the APK MIME type.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        waitFor(() -> log("log/upgrade/feedback/v2", "2") != null);
    }

    @Test
    public void anApkWithAWrongMd5IsRefused() throws Exception {
        // The fourth argument is the checksum the service compares the file against, and the test
        // expects it not to match.
        DownloadApkService.startDownload(app, server.root + "files/app-1.1.0.apk", "2", "0123456789abcdef0123456789abcdef", "bad");
        Robolectric.buildService(DownloadApkService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        waitFor(() -> log("log/upgrade/download/feedback", "4") != null);
        // With the check failed, no installer activity is started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aForcedUpdateCannotBeDeclinedAndAnOptionalOneCan() throws Exception {
        // A plain Activity is enough to host the dialog.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-item array lets the lambda set the flag.
        boolean[] exited = {false};
        // The first placeholder is the upgrade type and the second is the download URL.
        String upgrade = "{\"id\":3,\"upgradeType\":%d,\"english\":\"New\",\"targetVersion\":{\"id\":3,\"url\":\"%s\"}}";
        new UpdateHelper(activity).show(new Gson().fromJson(String.format(upgrade, 4, server.root + "files/page.html"), UpdateResult.class), () -> exited[0] = true);
        Dialog forced = ShadowDialog.getLatestDialog();
        // Type 4 hides the cancel button.
        assertEquals(View.GONE, forced.getWindow().findViewById(R.id.btn_cancel).getVisibility());
        click(forced, R.id.btn_confirm);
        // Confirming a forced update runs the exit callback while the dialog stays on screen.
        assertTrue(exited[0] && forced.isShowing());

        // Type 1 is optional, and no exit callback is passed.
        new UpdateHelper(activity).show(new Gson().fromJson(String.format(upgrade, 1, server.root + "files/page.html"), UpdateResult.class), null);
        Dialog optional = ShadowDialog.getLatestDialog();
        click(optional, R.id.btn_cancel);
        assertFalse(optional.isShowing());
        // Cancelling is reported to the server with "from" of "1".
        waitFor(() -> log("log/upgrade/feedback/v2", "1") != null);
    }
}
