/*
 * Checks what tapping a drawn ad opens: an in-app browser that loads the ad's landing page and
 * logs a single arrival however often the page finishes, or a market: link started from the
 * activity.
 */
package com.solvivo.lib_mkit_advertise;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.solvivo.lib_mkit_advertise.MkitAdHelper.AD_PLACEMENT;
import com.solvivo.lib_mkit_advertise.rozAd.AdBrowserActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AdBrowserTest extends AdTest {

    private LinearLayout drawAd(int placement) throws Exception {
        LinearLayout container = new LinearLayout(activity);
        MkitAdHelper.getAdViewHolder(container, activity, placement, "101", "a1", 4);
        // The ad draws into the container later; await returns once the container is visible.
        await(() -> container.getVisibility() == View.VISIBLE);
        return container;
    }

    @Test
    public void tappingTheAdsButtonOpensItsPageInTheAdBrowserWhichReportsTheArrivalOnce() throws Exception {
        drawAd(AD_PLACEMENT.AD_LIST).findViewById(R.id.tv_call_to_action).performClick();

        await(() -> !logs("click", "roz_1_list").isEmpty());
        // This intent is read from the application's shadow, while the market ad's below is read
        // from the activity's.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("roz_1_list", intent.getStringExtra("ad_key"));
        // The intent is replayed into a built browser activity so the test can drive its WebView
        // directly.
        AdBrowserActivity browser = Robolectric.buildActivity(AdBrowserActivity.class, intent).setup().get();
        WebView webView = browser.findViewById(R.id.wv_browser);
        String landing = server.root + "files/mango.html";
        assertEquals(landing, shadowOf(webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Two page-finished calls for the same URL must still give one arrival log.
        client.onPageFinished(webView, landing);
        client.onPageFinished(webView, landing);
        await(() -> !logs("arrive", "roz_1_list").isEmpty());
        // The pause lets any second arrival reach the server before the count is checked.
        Thread.sleep(200);
        assertEquals(1, logs("arrive", "roz_1_list").size());
        JSONObject arrival = logs("arrive", "roz_1_list").get(0).getJSONArray("adresult").getJSONObject(0);
        assertEquals("200", arrival.getString("rcode"));
        assertEquals("1", arrival.getString("location"));
    }

    @Test
    public void aMarketAdOpensThePlayStoreWithItsQueryAsGiven() throws Exception {
        drawAd(AD_PLACEMENT.AD_DETAIL_TOP).findViewById(R.id.view_roz_ad).performClick();

        // The link is started with its query string kept encoded as given.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.Example.Code&referrer=utm_source%3DNewsApp", intent.getDataString());
    }
}
