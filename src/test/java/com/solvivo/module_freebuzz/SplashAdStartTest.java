/*
 * Checks the splash ad across two starts: a first main screen stores ad row 9000 with its
 * downloaded picture, then a new splash shows the skip label, and clicking it starts main.
 */
package com.solvivo.module_freebuzz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.solvivo.lib_apidata.db.DBHelper;
import com.solvivo.lib_apidata.db.greendao.RozAdBeanDao;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_mkit_advertise.AdTest;
import com.solvivo.module_freebuzz.view.MainActivity;
import com.solvivo.module_freebuzz.view.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

public class SplashAdStartTest extends AdTest {

    @Test
    public void theMainScreenFetchesTheSplashAdAndTheNextStartShowsItThenSkipOpensMain() throws Exception {
        // With first_install false the splash is not sent to the language screen.
        SharedPrefUtil.saveBoolean(context, "first_install", false);
        // The first start: the splash's start-up work has stored the ad config, main fetches the pictures.
        Robolectric.buildActivity(MainActivity.class).setup();
        RozAdBeanDao ads = DBHelper.getDaoSession(context).getRozAdBeanDao();
        // Waits until the row exists and its image path names a real file, since the next splash
        // is expected to need both.
        await(() -> ads.load(9000L) != null && new File(ads.load(9000L).getImagePath()).isFile());

        // Only create is run, not the full setup, and the skip view is waited for because it
        // appears after creation.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        await(() -> splash.findViewById(R.id.skip_text) != null);
        TextView skip = splash.findViewById(R.id.skip_text);
        assertTrue(skip.getText().toString().startsWith("Skip"));

        skip.performClick();
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }
}
