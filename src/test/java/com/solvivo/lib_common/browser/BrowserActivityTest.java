package com.solvivo.lib_common.browser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_common.R;
import com.solvivo.lib_common.TestRoutes;
import com.solvivo.lib_common.router.RouteNavigator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Points ARouter at this test's Application, so the started activity is recorded on the
        // shadow that open reads.
        TestRoutes.init(app);
    }

    /** Opens the browser the way the app does and returns the page its WebView was asked to load. */
    private String open(String urlOrKeyword) {
        RouteNavigator.openBrowser(urlOrKeyword, "test");
        // Null if the navigation started nothing, in which case building the activity below fails
        // the test.
        Intent intent = shadowOf(app).getNextStartedActivity();
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.wv_browser);
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void opensTheGivenAddress() {
        assertEquals("https://news.example.com/a?id=1", open("https://news.example.com/a?id=1"));
    }

    @Test
    public void addsHttpsToAnAddressWithoutScheme() {
        assertEquals("https://news.example.com", open("news.example.com"));
    }

    @Test
    public void searchesForAKeyword() {
        assertEquals(String.format(Constants.SEARCH_URL, "cricket"), open("cricket"));
    }
}
