package com.solvivo.module_freebuzz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.db.DBHelper;
import com.solvivo.lib_apidata.entities.advertisement.RozAdBean;
import com.solvivo.lib_apidata.repository.AdRepository;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_mkit_advertise.AdTest;
import com.solvivo.module_freebuzz.view.MainActivity;
import com.solvivo.module_freebuzz.view.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

public class SplashAdStartTest extends AdTest {

    @Test
    public void aLaterRunShowsTheCachedSplashAdAndSkipOpensMain() throws Exception {
        SharedPrefUtil.saveBoolean(context, "first_install", false);
        // The splash ad as the download path stores it: its row and its picture.
        RozAdBean ad = call(new AdRepository(context).queryRozAdByAdKey("roz_0_splash")).data.getData().get(0);
        File picture = new File(Constants.SPLASHAD_PATH, "cached.jpg");
        picture.getParentFile().mkdirs();
        Files.write(picture.toPath(), new byte[]{1});
        ad.setImagePath(picture.getPath());
        DBHelper.getDaoSession(context).getRozAdBeanDao().insertOrReplace(ad);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = splash.getComponentName();
        shadowOf((ActivityManager) splash.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        await(() -> splash.findViewById(R.id.skip_text) != null);
        TextView skip = splash.findViewById(R.id.skip_text);
        assertTrue(skip.getText().toString().startsWith("Skip"));

        skip.performClick();
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }
}
