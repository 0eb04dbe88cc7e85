/*
 * Checks how MkitAdHelper picks and draws an ad for a placement. A list slot returns a native
 * holder that fills its views from the server's ad and logs the request and the show. Other
 * placements pick among their ads by show rate and weight, leaving out one ad kind when its app is
 * absent.
 */
package com.solvivo.lib_mkit_advertise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvivo.lib_common.base.BaseViewHolder;
import com.solvivo.lib_mkit_advertise.MkitAdHelper.AD_PLACEMENT;
import com.solvivo.lib_mkit_advertise.native_ad.MkitAdNativeViewHolder;

import org.json.JSONObject;
import org.junit.Test;

public class AdPlacementTest extends AdTest {

    @Test
    public void aListSlotDrawsTheRozAdFromTheServerAndLogsTheRequestAndTheShow() throws Exception {
        LinearLayout container = new LinearLayout(activity);

        // The holder comes back at once while the content loads later, hence the await on the
        // container.
        BaseViewHolder holder = MkitAdHelper.getAdViewHolder(container, activity, AD_PLACEMENT.AD_LIST, "101", "a1", 3);

        assertTrue(holder instanceof MkitAdNativeViewHolder);
        await(() -> container.getVisibility() == View.VISIBLE);
        assertEquals("Fresh mangoes at your door", ((TextView) container.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Mango Mart", ((TextView) container.findViewById(R.id.tv_owner)).getText().toString());
        assertEquals("Order now", ((TextView) container.findViewById(R.id.tv_call_to_action)).getText().toString());
        await(() -> !logs("show", "roz_1_list").isEmpty());
        // The request log carries the channel as cid and the fifth argument as tid.
        JSONObject request = logs("reqAd", "roz_1_list").get(0);
        assertEquals("101", request.getString("cid"));
        assertEquals("a1", request.getString("tid"));
    }

    @Test
    public void theSlotIsPickedByShowRateAndWeightWithoutFacebookAdsWhenFacebookIsMissing() throws Exception {
        // Show rate 0: never an ad.
        assertNull(MkitAdHelper.getAdViewHolder(null, activity, AD_PLACEMENT.AD_VIDEO_DETAIL_PLAYING, "101", "", 0));
        // Facebook's ad weighs 9 against 1, but the Facebook app is not installed.
        for (int i = 0; i < 5; i++) {
            // All five draws go to the weight-1 native ad, since the heavier one is left out.
            MkitAdHelper.getAdViewHolder(new LinearLayout(activity), activity, AD_PLACEMENT.AD_DETAIL_TOP, "101", "", 0);
        }
        // Weights 3 and 1.
        int draws = 80;
        // With weights 3 and 1, 80 draws expect 60 for the heavier; 45 to 75 is accepted to allow
        // for chance.
        for (int i = 0; i < draws; i++) {
            MkitAdHelper.getAdViewHolder(null, activity, AD_PLACEMENT.AD_CATEGORY, "101", "", 0);
        }
        // Requests are logged later, so the test waits until every draw has a log.
        await(() -> logs("reqAd", "roz_10_native").size() == 5
                && logs("reqAd", "admob_7_interstitial_a").size() + logs("reqAd", "admob_7_interstitial_b").size() == draws);
        assertTrue(logs("reqAd", "fb_10_native").isEmpty());
        int heavy = logs("reqAd", "admob_7_interstitial_a").size();
        assertTrue(heavy + " of " + draws, heavy > 44 && heavy < 76);
        assertTrue(logs("reqAd", "admob_5_interstitial").isEmpty());
    }
}
