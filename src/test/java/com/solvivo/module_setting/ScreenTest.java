package com.solvivo.module_setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.solvivo.lib_apidata.BackendTest;
import com.solvivo.lib_common.TestRoutes;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Screens reached by their routes or from the screen before them, with the stand-in running. */
public abstract class ScreenTest extends BackendTest {

    protected final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void initRoutes() throws Exception {
        TestRoutes.init(app);
    }

    /** Builds the activity that the app started last, as Android would. */
    protected <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
