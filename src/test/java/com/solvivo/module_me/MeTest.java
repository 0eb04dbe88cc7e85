/*
 * Exercises the Me tab fragment, the group-channel grid and the we-media screens through ARouter
 * routes against the test server. Screens are opened by route or by click and then taken up with
 * next; list rows are reached by adapter position through row. Subscription state is checked
 * across screens: a change made in the list shows in the search, and a change made in the search
 * shows back in the list. One test adds an entry directly to ARouter's route map for its run, so a
 * route from another module resolves to a plain activity.
 */
package com.solvivo.module_me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.repository.ChannelDataRepository;
import com.solvivo.module_setting.ScreenTest;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.module_me.view.group.GroupChannelActivity;
import com.solvivo.module_me.wemedia.JoinWeMediaActivity;
import com.solvivo.module_me.wemedia.SearchWeMediaActivity;
import com.solvivo.module_me.wemedia.WeMediaActivity;
import com.solvivo.module_me.wemedia.WeMediaDetailActivity;
import com.solvivo.module_setting.view.SettingActivity;
import com.solvivo.module_user.view.UserWeMediaActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

/** The Me tab of the other flavours, its group channels and the we-media screens. */
public class MeTest extends ScreenTest {


    /**
     * Runs 600 ms of main-looper time; the tests call it after attaching the fragment and between
     * clicks so posted work has run.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /**
     * findViewByPosition returns null for a position that is not laid out, so a row must be on
     * screen before it is used here.
     */
    private static View row(RecyclerView list, int position, int id) {
        return list.getLayoutManager().findViewByPosition(position).findViewById(id);
    }

    @Test
    public void meTabRowsOpenWeMediaJoiningAndSettings() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // For a fragment route, navigation returns a new fragment instance, which is then attached
        // by hand to a bare host activity.
        Fragment me = (Fragment) ARouter.getInstance().build("/me/mefragment").navigation();
        // commitNow attaches the fragment at once, so its views can be looked up on the next
        // lines.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        idle();
        assertEquals("Log in", ((TextView) host.findViewById(R.id.tv_login)).getText().toString());
        assertEquals(View.GONE, host.findViewById(R.id.rv_group).getVisibility());

        // Each row's click is checked by the screen it starts, with idle run between clicks.
        host.findViewById(R.id.item_wemdia).performClick();
        next(WeMediaActivity.class);
        idle();
        host.findViewById(R.id.item_join_wemedia).performClick();
        next(JoinWeMediaActivity.class);
        idle();
        host.findViewById(R.id.tv_setting).performClick();
        next(SettingActivity.class);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void groupChannelsListTheGroupsAndOpenAGroupsUgcList() throws Exception {
        // Saves en as the skin language before syncing channels; the sync's result must carry no
        // error before the group screen is opened.
        LangUtils.saveSkinLang(app, "en");
        assertTrue(call(new ChannelDataRepository(app).syncChannelData()).error == null);
        // Reaches ARouter's static routes map by reflection so one entry can be added for this
        // test and taken out at its end.
        Field routes = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("routes");
        routes.setAccessible(true);
        // The UGC list is another module's screen: the route answers with a plain activity here.
        ((Map<String, RouteMeta>) routes.get(null)).put("/ugc/activity/list",
                RouteMeta.build(RouteType.ACTIVITY, Activity.class, "/ugc/activity/list", "ugc", null, -1, Integer.MIN_VALUE));

        ARouter.getInstance().build("/me/activity/group").navigation(app);
        GroupChannelActivity groups = next(GroupChannelActivity.class);
        RecyclerView grid = groups.findViewById(R.id.recycler_view);
        // The grid is ready once it has an adapter and exactly four children.
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == 4);
        assertEquals("Cricket Fans", ((TextView) row(grid, 0, R.id.tv_group)).getText().toString());
        // Clicks the row at position 1; its cid and title arrive as extras on the started intent.
        row(grid, 1, R.id.rl_parent).performClick();
        Intent ugc = shadowOf(app).getNextStartedActivity();
        assertEquals("302", ugc.getStringExtra("cid"));
        assertEquals("Home Cooks", ugc.getStringExtra("title"));
        ((Map<String, RouteMeta>) routes.get(null)).remove("/ugc/activity/list");
    }

    /** The we-media list, opened by its route, once its three accounts show. */
    private WeMediaActivity openWeMediaList() throws Exception {
        // Navigates with the application as context, and next takes up the started screen.
        ARouter.getInstance().build("/me/activity/wemedia").navigation(app);
        WeMediaActivity list = next(WeMediaActivity.class);
        RecyclerView accounts = list.findViewById(R.id.wemedialist);
        // Exactly three account rows must show before the list is handed back.
        waitFor(() -> accounts.getChildCount() == 3);
        return list;
    }

    @Test
    public void aSubscriptionInTheListShowsInTheSearch() throws Exception {
        WeMediaActivity list = openWeMediaList();
        RecyclerView accounts = list.findViewById(R.id.wemedialist);
        // Subscribing in row 1 swaps its buttons: unsubscribe becomes visible once the server
        // answers, and subscribe turns invisible.
        row(accounts, 1, R.id.subbutton).performClick();
        waitFor(() -> row(accounts, 1, R.id.unsubbutton).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, row(accounts, 1, R.id.subbutton).getVisibility());

        list.findViewById(R.id.iv_search_m).performClick();
        SearchWeMediaActivity search = next(SearchWeMediaActivity.class);
        ((EditText) search.findViewById(R.id.edit_search)).setText("sport");
        search.findViewById(R.id.tv_search).performClick();
        RecyclerView found = search.findViewById(R.id.wemedialist);
        waitFor(() -> found.getChildCount() == 1);
        assertEquals("Sports Today", ((TextView) row(found, 0, R.id.text_title)).getText().toString());
        assertEquals(View.VISIBLE, row(found, 0, R.id.unsubbutton).getVisibility());

        // Unsubscribing in the search must also bring back the list's subscribe button, so the
        // test waits on the list row and then checks the search row.
        row(found, 0, R.id.unsubbutton).performClick();
        waitFor(() -> row(accounts, 1, R.id.subbutton).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, row(found, 0, R.id.subbutton).getVisibility());
    }

    /** A we-media row opens the account's author page: description, followers, articles and the follow button. */
    @Test
    public void aWeMediaRowOpensItsAuthorPage() throws Exception {
        // Opens the author page from the card of row 0.
        row(openWeMediaList().findViewById(R.id.wemedialist), 0, R.id.card).performClick();
        UserWeMediaActivity page = next(UserWeMediaActivity.class);
        TextView followers = page.findViewById(R.id.tv_follows);
        TextView description = page.findViewById(R.id.tv_media_des);
        waitFor(() -> description.isShown() && "News from around the country".equals(description.getText().toString()));
        // The follower count is compared with the size of the server's own follow list for p-w1
        // rather than with a fixed number.
        assertEquals(String.valueOf(server.store.followList("p-w1", true, null).size()), followers.getText().toString());
        TextView follow = page.findViewById(R.id.tv_edit_p);
        assertEquals(View.VISIBLE, follow.getVisibility());
        assertEquals("Follow", follow.getText().toString());
        // The articles list lives in the pager's first child page.
        RecyclerView articles = ((ViewPager) page.findViewById(R.id.viewPager_media)).getChildAt(0).findViewById(R.id.we_media_list);
        waitFor(() -> articles.getAdapter() != null && articles.getAdapter().getItemCount() > 0);
    }

    @Test
    public void anAccountsFeedShowsItsArticles() throws Exception {
        // Every extra, even the subscription flag and the fan count, is passed as a string.
        Intent intent = new Intent(app, WeMediaDetailActivity.class).putExtra("tid", "w1").putExtra("isSubscribe", "0")
                .putExtra("topic", "Daily Desk").putExtra("describe", "News").putExtra("fansNumber", "12");
        WeMediaDetailActivity detail = Robolectric.buildActivity(WeMediaDetailActivity.class, intent).setup().get();
        RecyclerView feed = detail.findViewById(R.id.wemediadetaillist);
        // Four children: row 0 shows the account's topic, and the rows after it its articles.
        waitFor(() -> feed.getChildCount() == 4);
        assertEquals("Daily Desk", ((TextView) row(feed, 0, R.id.subname)).getText().toString());
        assertEquals("Monsoon reaches the coast early", ((TextView) row(feed, 1, R.id.news_title)).getText().toString());
        assertEquals("120 views", ((TextView) row(feed, 1, R.id.news_views)).getText().toString());
        detail.findViewById(R.id.subbutton).performClick();
        waitFor(() -> detail.findViewById(R.id.unsubbutton).getVisibility() == View.VISIBLE);
    }

    @Test
    public void joiningNeedsThePrivacyBoxAndAValidEmailThenApplies() throws Exception {
        ARouter.getInstance().build("/me/activity/joinwemedia").navigation(app);
        JoinWeMediaActivity join = next(JoinWeMediaActivity.class);
        ((EditText) join.findViewById(R.id.et_name)).setText("Village Voice");
        ((EditText) join.findViewById(R.id.et_email)).setText("voice@example");
        ((EditText) join.findViewById(R.id.et_whatsapp)).setText("9876543210");
        ((EditText) join.findViewById(R.id.et_facebook)).setText("villagevoice");
        join.findViewById(R.id.tv_send).performClick();
        // The privacy box is checked before the email: while it is unticked, the invalid email is
        // not the problem reported.
        assertEquals("Please agree to the Terms & Conditions and Privacy Policy first", ShadowToast.getTextOfLatestToast());

        join.findViewById(R.id.cb_privacy).performClick();
        join.findViewById(R.id.tv_send).performClick();
        assertEquals("Please enter a valid email", ShadowToast.getTextOfLatestToast());
        // Counts the server's stored applications first, so the new one is the entry at index
        // before.
        int before = server.settingMe.applications.size();
        ((EditText) join.findViewById(R.id.et_email)).setText("voice@example.com");
        join.findViewById(R.id.tv_send).performClick();
        // The success toast comes after the server replies, so it is waited for.
        waitFor(() -> "Submitted successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.settingMe.applications.get(before).contains("\"name\":\"Village Voice\""));
    }
}
