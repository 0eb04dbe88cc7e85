/*
 * Checks the splash ad in two calls: the first downloads the ad and its image into the database,
 * and the second shows it with a countdown, where a tap opens the ad, logs a click and finishes
 * the activity.
 */
package com.solvivo.lib_mkit_advertise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.solvivo.lib_apidata.db.DBHelper;
import com.solvivo.lib_apidata.db.greendao.RozAdBeanDao;
import com.solvivo.lib_mkit_advertise.splashAd.SplashAdManager;
import com.solvivo.lib_mkit_advertise.splashAd.SplashMobView;

import org.junit.Test;

import java.io.File;

public class SplashAdTest extends AdTest {

    @Test
    public void theSplashAdIsDownloadedThenShownWithACountdownAndATapOpensIt() throws Exception {
        RozAdBeanDao ads = DBHelper.getDaoSession(context).getRozAdBeanDao();
        // Emptying the table makes the first call download the ad rather than find it stored.
        ads.deleteAll();

        MkitAdHelper.showSplashAd(activity, true, null);

        await(() -> ads.load(9000L) != null);
        assertTrue(new File(ads.load(9000L).getImagePath()).isFile());
        await(() -> !logs("adloaded", "roz_0_splash").isEmpty());

        int[] shown = new int[2];
        // The second call shows the stored ad; the listener records the countdown seconds and the
        // number of clicks.
        assertTrue(MkitAdHelper.showSplashAd(activity, false, new SplashAdManager.SplashAdListener() {
            @Override
            public void onAdClick() {
                shown[1]++;
            }

            @Override
            public void showSplashAdView(SplashMobView view, int timeSeconds) {
                shown[0] = timeSeconds;
            }
        }));

        await(() -> activity.findViewById(R.id.mobview) != null);
        assertEquals(3, shown[0]);
        TextView skip = activity.findViewById(R.id.skip_text);
        // The countdown starts at 3 and is awaited until it reaches 1 second left.
        await(() -> skip.getText().toString().equals("Skip 1 S"));
        activity.findViewById(R.id.main_ad).performClick();
        assertEquals(1, shown[1]);
        // The click log and the finishing activity are both awaited, since they follow the tap
        // asynchronously.
        await(() -> !logs("click", "roz_0_splash").isEmpty() && activity.isFinishing());
    }
}
