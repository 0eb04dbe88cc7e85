/*
 * Tests the author page and its list fragments against the test server for author p-w1.
 * UserWeMediaActivity is opened through RouteNavigator, then its header texts, the row counts of
 * two pager tabs and the follow button are checked. Two list fragments are also built by their
 * ARouter routes and hosted in a bare FragmentActivity to check their first pages.
 */
package com.solvivo.module_user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.BackendTest;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_common.TestRoutes;
import com.solvivo.lib_common.router.RouteNavigator;
import com.solvivo.module_user.view.UserWeMediaActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

public class AuthorPageTest extends BackendTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestRoutes.init(app);
    }

    private static String text(UserWeMediaActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Selects tab, idles the main looper 1 s so the page can attach, then takes the pager child at
     * the same index as the tab; waits for a non-empty adapter and returns its count.
     */
    private static int rows(UserWeMediaActivity page, int tab) throws Exception {
        ((ViewPager) page.findViewById(R.id.viewPager_media)).setCurrentItem(tab);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RecyclerView list = ((ViewPager) page.findViewById(R.id.viewPager_media)).getChildAt(tab).findViewById(R.id.we_media_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list.getAdapter().getItemCount();
    }

    @Test
    public void authorPageShowsTheAuthorTheirTabsAndFollows() throws Exception {
        User author = new User();
        author.setPid("p-w1");
        author.setNickname("Daily Desk");
        RouteNavigator.openUserWemedia(author, false);
        Intent intent = shadowOf(app).getNextStartedActivity();
        UserWeMediaActivity page = Robolectric.buildActivity(UserWeMediaActivity.class, intent).setup().get();
        // The description comes from the server, so waiting for it marks the profile as loaded
        // before the other texts are read.
        waitFor(() -> "News from around the country".equals(text(page, R.id.tv_media_des)));
        assertEquals("Daily Desk", text(page, R.id.tv_bar_name));
        // Earlier tests may have followed the author already.
        int followers = server.store.followList("p-w1", true, null).size();
        assertEquals(String.valueOf(followers), text(page, R.id.tv_follows));
        // The two tabs hold 8 and 3 rows.
        assertEquals(8, rows(page, 0));
        assertEquals(3, rows(page, 1));

        // Follow then unfollow: the count rises to followers + 1 and falls back; the 1 s idle lets
        // the first change finish before the second click.
        page.findViewById(R.id.tv_edit_p).performClick();
        waitFor(() -> "Following".equals(text(page, R.id.tv_edit_p)));
        assertEquals(String.valueOf(followers + 1), text(page, R.id.tv_follows));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        page.findViewById(R.id.tv_edit_p).performClick();
        waitFor(() -> "Follow".equals(text(page, R.id.tv_edit_p)));
        assertEquals(String.valueOf(followers), text(page, R.id.tv_follows));
    }

    private static RecyclerView listByRoute(String route) {
        // tid and forceLoad go in as extras; for a fragment route ARouter's navigation returns the
        // fragment instance, which is cast here.
        Fragment list = (Fragment) ARouter.getInstance().build(route)
                .withString("tid", "p-w1").withBoolean("forceLoad", true).navigation();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so getView is not null on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        return list.getView().findViewById(R.id.we_media_list);
    }

    @Test
    public void theOtherListFragmentsByTheirRoutesShowTheAuthorsItems() throws Exception {
        RecyclerView rows = listByRoute("/user/fragment/userwemediaArticlelist");
        waitFor(() -> rows.getAdapter().getItemCount() == 3); // the stand-in's first page
        // Measuring and laying out at 1080x1920 makes the list create its rows, so getChildAt(0)
        // returns the first row.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals("Monsoon reaches the coast early", ((TextView) rows.getChildAt(0).findViewById(R.id.news_title)).getText().toString());

        RecyclerView posts = listByRoute("/user/fragment/userwemeappdialist");
        waitFor(() -> posts.getAdapter().getItemCount() == 3);
        posts.measure(0, 0);
        posts.layout(0, 0, 1080, 1920);
        // All three rows fit in the 1920 px height, so three children are laid out.
        assertEquals(3, posts.getChildCount());
    }
}
