package com.solvivo.lib_mkit_advertise;

import static org.junit.Assert.assertEquals;

import com.solvivo.lib_apidata.cache.MkitAdCache;
import com.solvivo.lib_apidata.entities.advertisement.MkitAdChannelConfig;
import com.solvivo.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.solvivo.lib_mkit_advertise.internal.AdConstants;

import org.junit.Test;

import java.util.List;

public class AdSyncTest extends AdTest {

    @Test
    public void syncStoresEverySlotSetsTheCountersAndPreloadsTheNetworkAds() throws Exception {
        AdConstants.unsetValue = AdConstants.defaultLimit = AdConstants.unsetIndex = AdConstants.firstIndex = 0;

        sync(activity);

        MkitAdCache cache = new MkitAdCache(context);
        // The empty slot listed first does not stop the sync.
        List<MkitAdItemBean> list = cache.queryAdWithLocation(1, "101");
        assertEquals("roz_1_list", list.get(0).getAdKey());
        assertEquals(100, list.get(0).getShowRate());
        assertEquals(2, cache.queryAdWithLocation(7, null).size());
        MkitAdChannelConfig config = cache.queryAdChannelConfigByLocationAndChannel(1, "101");
        assertEquals(2, config.getStartPos());
        assertEquals(3, config.getStep());
        // Location 11 sets the detail-back counters, location 7 the category ones.
        assertEquals(2, AdConstants.unsetValue);
        assertEquals(3, AdConstants.defaultLimit);
        assertEquals(1, AdConstants.unsetIndex);
        assertEquals(5, AdConstants.firstIndex);
        // The network ads are preloaded. Google's stand-in gets no ad (no fill), Audience Network
        // reaches no Facebook server here: both failures are logged.
        await(() -> !logs("error", "admob_2_banner").isEmpty() && !logs("error", "fb_10_native").isEmpty());
        assertEquals("100003", logs("error", "admob_2_banner").get(0).getJSONArray("adresult").getJSONObject(0).getString("rcode"));
    }
}
