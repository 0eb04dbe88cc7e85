/*
 * Checks the website-navigation house ads end to end. A stale navigation ad sits in the database,
 * then a load runs for the navigation ad key. The test then checks the refreshed row, its place in
 * a five-column shortcut grid, and what a tap on each cell starts. The refresh event links the
 * asynchronous load to the database check, and the grid is built only after the site list is
 * saved, so the adapter gets both the ad and the sites.
 */
package com.solvivo.lib_mkit_advertise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.cache.WebsiteNaviCache;
import com.solvivo.lib_apidata.db.DBHelper;
import com.solvivo.lib_apidata.db.greendao.RozAdBeanDao;
import com.solvivo.lib_apidata.entities.WebsiteNavi;
import com.solvivo.lib_apidata.entities.advertisement.RozAdBean;
import com.solvivo.lib_common.browser.BrowserActivity;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.event.EventBus;
import com.solvivo.lib_common.utils.DensityUtils;
import com.solvivo.lib_mkit_advertise.rozAd.AdBrowserActivity;
import com.solvivo.lib_mkit_advertise.rozAd.RozAdLoader;
import com.solvivo.lib_mkit_advertise.rozAd.WebsiteNaviAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WebsiteNaviTest extends AdTest {

    @Test
    public void houseAdsReplaceTheOldOnesAndJoinTheShortcutGridWhereATapOpensThem() throws Exception {
        // The table is cleared first so the later size check counts only what this load leaves.
        // The ad with id 1 is the old row, so exactly one row afterwards means it was replaced,
        // not appended.
        RozAdBeanDao ads = DBHelper.getDaoSession(context).getRozAdBeanDao();
        ads.deleteAll();
        RozAdBean old = new RozAdBean();
        old.setAdId(1L);
        old.setAdType(RozAdBean.AD_TYPE_WEBSITE_NAVIGATION);
        ads.insert(old);
        List<String> events = new ArrayList<>();
        // Every event name is recorded so the wait below can watch for the refresh. The
        // subscription comes before the load so an early event is not missed.
        EventBus.getInstance().observe(Event.class).subscribe(event -> events.add(event.getName()));
        Constants.WEBSITE_NAVIGATION_LOADED = true;

        RozAdLoader.setAdKeyForPackage(Constants.APP_PACKAGENAME);
        RozAdLoader.loadRozAds(context, Constants.WEBSITE_NAVIGATION_ADKEY);

        // Polls until the loader announces the refresh; reading the table before that would race
        // the load.
        await(() -> events.contains("refresh_website_navi"));
        List<RozAdBean> stored = ads.queryBuilder().where(RozAdBeanDao.Properties.AdType.eq(RozAdBean.AD_TYPE_WEBSITE_NAVIGATION)).list();
        assertEquals(1, stored.size());
        assertEquals(server.root + "files/navi1.png", stored.get(0).getImagePath());

        // The home screen's grid: the sites, with the house ad at its place (the first).
        WebsiteNaviCache.getInstance(context).saveWebsiteNaviData(Arrays.asList(
                new WebsiteNavi("Weather", server.root + "files/weather.png", server.root + "files/weather.html", 0, 0, 0, "1", null)));
        RecyclerView grid = new RecyclerView(activity);
        grid.setLayoutManager(new GridLayoutManager(activity, 5));
        grid.setAdapter(new WebsiteNaviAdapter(activity, WebsiteNaviCache.getInstance(context).getWebsiteNaviData()));
        // Measure and layout are called by hand at 480 by 800 because the grid is not attached to
        // a window; without them getChildAt finds no children.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        View ad = grid.getChildAt(0);
        assertEquals("Cricket live", ((TextView) ad.findViewById(R.id.tv_title)).getText().toString());
        // The cell is expected to be a fifth of the screen width, one per column; for example, a
        // 480-pixel-wide screen gives 96.
        assertEquals(DensityUtils.getScreenWidth(activity) / 5, ad.getLayoutParams().width);

        // The ad cell is expected to open the ad browser with the navigation ad key and to log a
        // click for that key. The click log is awaited because it arrives asynchronously.
        ad.performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AdBrowserActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Constants.WEBSITE_NAVIGATION_ADKEY, opened.getStringExtra("ad_key"));
        await(() -> !logs("click", Constants.WEBSITE_NAVIGATION_ADKEY).isEmpty());

        // The second cell is the saved Weather site, which opens the plain browser at its page
        // url.
        grid.getChildAt(1).performClick();
        opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(server.root + "files/weather.html", opened.getStringExtra("url"));
    }
}
