/*
 * Prepares the app's start-up data for tests that then open the main screen on its News tab. Each
 * test's set-up registers routes, saves English as the language, builds the splash view model and
 * waits until channels, website navigation and one ad config are cached. openNews builds
 * MainActivity into main, and feed, row and title then read lists from it. Waits go through
 * settle, which advances the main looper between checks.
 */
package com.solvivo.module_pgc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solvivo.lib_apidata.BackendTest;
import com.solvivo.lib_apidata.cache.ChannelCache;
import com.solvivo.lib_apidata.cache.MkitAdCache;
import com.solvivo.lib_apidata.cache.WebsiteNaviCache;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.TestRoutes;
import com.solvivo.module_freebuzz.view.MainActivity;
import com.solvivo.module_freebuzz.viewmodel.SplashViewModel;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

/** The app's start-up work (as the splash screen starts it), then the main screen on its News tab. */
public abstract class NewsHost extends BackendTest {

    protected final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by openNews, and feed reads it, so feed needs openNews to run first.
     */
    protected MainActivity main;

    @Before
    public void startUp() throws Exception {
        TestRoutes.init(app);
        SharedPrefUtil.saveString(app, "language", "en");
        // Built only for its side effect of starting the start-up loads that the wait below
        // checks.
        new SplashViewModel(app);
        // More than two English channels are required because later tabs are opened by index.
        waitFor(() -> ChannelCache.getInstance(app).getChannelDataByLang(1, "en").size() > 2
                && !WebsiteNaviCache.getInstance(app).getWebsiteNaviData().isEmpty()
                && new MkitAdCache(app).queryAdChannelConfigByLocationAndChannel(1, "101") != null);
    }

    protected RecyclerView openNews() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab 0 is the first channel, and the feed counts as loaded once it has three rows.
        return feed(0, 3);
    }

    /** The feed of the channel on a tab, once it shows at least the given number of rows. */
    protected RecyclerView feed(int tab, int rows) throws Exception {
        ViewPager pager = main.findViewById(R.id.viewPager);
        // instantiateItem returns the fragment the adapter holds for that tab position, and its
        // view holds the feed list.
        RecyclerView list = pager.getAdapter() == null ? null
                : ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, tab)).getView().findViewById(R.id.rv_news);
        settle(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= rows);
        return list;
    }

    protected static void settle(Callable<Boolean> condition) throws Exception {
        waitFor(() -> {
            // Each poll moves the main looper's clock 50 ms, so posted and delayed UI work runs
            // between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.call();
        });
    }

    /** The row at an adapter position, laid out. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // The list is given an exact 1080 by 6000 size so the scrolled-to row is measured and laid
        // out without a real window.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Null when the position was not laid out.
        return holder == null ? null : holder.itemView;
    }

    protected static String title(RecyclerView list, int position) {
        TextView title = row(list, position).findViewById(R.id.tv_title);
        return title == null ? null : title.getText().toString();
    }
}
