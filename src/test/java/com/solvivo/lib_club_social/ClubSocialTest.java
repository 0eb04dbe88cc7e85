/*
 * Exercises the social screens reached through ARouter: reply threads, comment reports, follower
 * lists, user search, messages, login prompts, contacts, and the more-menu download and share
 * actions. The tests check both what the screens show and what reaches the backend's store. open
 * builds a route with string extras, lets the app start the screen, and rebuilds that screen from
 * the recorded intent. row and rows read lists, and settle polls with the main looper advanced
 * between checks. Tests that need a server effect count entries in server.store before an action
 * and wait for the count to change.
 */
package com.solvivo.lib_club_social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.BackendTest;
import com.solvivo.lib_apidata.entities.comment.CommentList;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_club_social.comment.CommentReportActivity;
import com.solvivo.lib_common.TestRoutes;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

/** The social screens of lib_club_social, opened by their routes, with the stand-in's data. */
public class ClubSocialTest extends BackendTest {

    @Before
    public void routes() throws Exception {
        // Routes must be registered before open calls build(path).
        TestRoutes.init(RuntimeEnvironment.getApplication());
    }

    /** Opens a route as the app does and starts the screen it asks for. */
    private static <T extends Activity> T open(Class<T> type, String path, String... extras) {
        com.alibaba.android.arouter.facade.Postcard card = ARouter.getInstance().build(path);
        // Extras are taken as key, value pairs. An odd count throws ArrayIndexOutOfBoundsException
        // on the last key.
        for (int i = 0; i < extras.length; i += 2) {
            card.withString(extras[i], extras[i + 1]);
        }
        // Navigating with the application context only records the start. The screen is then built
        // by hand from that recorded intent.
        card.navigation(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(type, started(type)).setup().get();
    }

    /** The intent of the screen the app started last, which must be of that type. */
    private static Intent started(Class<? extends Activity> type) {
        // Taking the next recorded start consumes it. A null, meaning nothing was started, makes
        // the next line throw a NullPointerException.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The pid of the user whose author page the app started last. */
    private static String authorPageOpened() {
        // The author page receives its user as Gson JSON in the mUser extra, which is parsed back
        // here for its pid.
        String user = started(com.solvivo.module_user.view.UserWeMediaActivity.class).getStringExtra("mUser");
        return new com.google.gson.Gson().fromJson(user, com.solvivo.lib_apidata.entities.User.class).getPid();
    }

    private static View row(Activity screen, int listId, int position) throws Exception {
        RecyclerView list = screen.findViewById(listId);
        // Waits until the row is bound, since an unbound row has no view holder.
        settle(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void settle(Callable<Boolean> condition) throws Exception {
        // Runs at most 500 rounds, each advancing the looper by 20 ms and sleeping 5 ms of real
        // time. That is about 10 s of looper time and 2.5 s of sleep before giving up.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
        // Checking once more after the loop fails the test, with the message timed out, when the
        // condition never held.
        assertTrue("timed out", condition.call());
    }

    private static int rows(Activity screen, int listId) {
        // Searches from the window's decor view, so that lists inside fragments are found too.
        return rows(screen.getWindow().getDecorView(), listId);
    }

    private static int rows(View screen, int listId) {
        RecyclerView list = screen.findViewById(listId);
        // A missing list, or one without an adapter, counts as zero rows, so settle can poll
        // before the list exists.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void replyThreadShowsTheRepliesAndPostsOne() throws Exception {
        CommentList root = new CommentList();
        root.cid = "c1";
        root.content = "What a finish to the match!";
        // The root comment is passed as Gson JSON in the commentItem extra.
        String json = new com.google.gson.Gson().toJson(root);
        Activity thread = open(com.solvivo.lib_club_social.comment.ReplyCommentActivity.class,
                "/Snaplib_vidcast_social/ReplyCommentActivity", "uuid", "v1", "cid", "c1", "atype", "8",
                "sourceId", "2", "commentItem", json);
        // At least three rows are required, so the test does not rely on the exact reply count.
        // The count seen is kept to check that posting adds exactly one row.
        settle(() -> rows(thread, R.id.rc_reply_comments) >= 3);
        int shown = rows(thread, R.id.rc_reply_comments);
        // the root came without a like count: a like counts from 0
        TextView likes = thread.findViewById(R.id.reply_origin_like_count);
        likes.performClick();
        // A single click shows 1 right away, without waiting for any server answer.
        assertEquals("1", likes.getText().toString());
        ((TextView) thread.findViewById(R.id.et_comment_input)).setText("Great thread");
        thread.findViewById(R.id.iv_send).performClick();
        // One more row after sending shows the posted reply was added to the list.
        settle(() -> rows(thread, R.id.rc_reply_comments) == shown + 1);
    }

    @Test
    public void theFirstReplyToACommentIsListed() throws Exception {
        CommentList root = new CommentList();
        root.cid = "c2";
        root.content = "The last over was unreal";
        Activity thread = open(com.solvivo.lib_club_social.comment.ReplyCommentActivity.class,
                "/Snaplib_vidcast_social/ReplyCommentActivity", "uuid", "v1", "cid", "c2", "atype", "8",
                "sourceId", "2", "commentItem", new com.google.gson.Gson().toJson(root));
        // no replies yet: the list holds only its end-of-list footer
        settle(() -> rows(thread, R.id.rc_reply_comments) == 1);
        ((TextView) thread.findViewById(R.id.et_comment_input)).setText("It really was");
        thread.findViewById(R.id.iv_send).performClick();
        // The first reply gives two rows: the reply itself and the footer.
        settle(() -> rows(thread, R.id.rc_reply_comments) == 2);
    }

    @Test
    public void aReportIsSentWithTheChosenReasonAndType() throws Exception {
        Intent intent = new Intent(context, CommentReportActivity.class).putExtra("tid", "v1")
                .putExtra("cid", "c3").putExtra("atype", 8);
        // Built directly with tid, cid and atype extras. atype is put as an int here, yet the
        // report sends it as a string.
        Activity report = Robolectric.buildActivity(CommentReportActivity.class, intent).setup().get();
        // Counting reports first lets a new report be told apart from ones sent earlier.
        int reports = server.store.reports.size();
        report.findViewById(R.id.tv_submit).performClick();
        // Submitting with no reason chosen sends nothing.
        assertEquals(reports, server.store.reports.size());
        ((RadioButton) report.findViewById(R.id.rb_comment_report2)).setChecked(true);
        report.findViewById(R.id.tv_submit).performClick();
        settle(() -> server.store.reports.size() == reports + 1);
        String sent = server.store.reports.get(reports);
        // The second reason button goes out as report_type 1, and atype 8 goes out as the string
        // 8.
        assertTrue(sent, sent.contains("\"report_type\":\"1\"") && sent.contains("\"atype\":\"8\""));
    }

    @Test
    public void followersAreListedAndFollowedBack() throws Exception {
        // With w1 following p-w2 in the store, w1 is the one row that p-w2's follower list shows.
        server.store.follow("w1", "p-w2", true);
        Activity screen = open(com.solvivo.lib_club_social.follow.FollowerActivity.class,
                "/Snaplib_vidcast_social/FollowActivity", "authorId", "p-w2", "formType", "followres");
        settle(() -> rows(screen, R.id.rc_follow) == 1);
        RecyclerView list = screen.findViewById(R.id.rc_follow);
        settle(() -> list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Daily Desk", ((TextView) row.findViewById(R.id.tv_follower_name)).getText().toString());
        // The follow-back shows up as one more entry in the store's list for p-w1.
        int followers = server.store.followList("p-w1", true, null).size();
        row.findViewById(R.id.tv_follower_state).performClick();
        settle(() -> server.store.followList("p-w1", true, null).size() == followers + 1);
    }

    @Test
    public void usersAreFoundByName() throws Exception {
        Activity search = open(com.solvivo.lib_club_social.invite.QueryFriendActivity.class,
                "/Snaplib_vidcast_social/QueryFriendActivity");
        ((TextView) search.findViewById(R.id.editText)).setText("sports");
        search.findViewById(R.id.query).performClick();
        // The query sports matches exactly one user.
        settle(() -> rows(search, R.id.recyclerview) == 1);
    }

    @Test
    public void messagesAreListedAndThenRead() throws Exception {
        String path = "/Snaplib_vidcast_social/MessageActivity";
        Class<com.solvivo.lib_club_social.message.view.MessageActivity> type = com.solvivo.lib_club_social.message.view.MessageActivity.class;
        Activity first = open(type, path);
        settle(() -> rows(first, R.id.recyclerview) == 2); // the messages a new user finds
        // The current user's pid, read from preferences.
        String pid = SharedPrefUtil.getString(context, "pid", "");
        // A new follow of the current user adds one unread message.
        server.store.follow("w1", pid, true);
        assertEquals(1, server.store.unreadCount(pid));
        // Opening the list again shows the third message and marks all of them read, so the unread
        // count drops to zero.
        Activity screen = open(type, path);
        settle(() -> rows(screen, R.id.recyclerview) == 3);
        assertEquals(0, server.store.unreadCount(pid));
    }

    @Test
    public void aFollowerASearchedUserAndAFollowMessageOpenTheirAuthorPage() throws Exception {
        Activity followers = open(com.solvivo.lib_club_social.follow.FollowerActivity.class,
                "/Snaplib_vidcast_social/FollowActivity", "authorId", "p-w3", "formType", "followres");
        View follower = row(followers, R.id.rc_follow, 0);
        String name = ((TextView) follower.findViewById(R.id.tv_follower_name)).getText().toString();
        // Tapping the avatar, not the row, opens the author page.
        follower.findViewById(R.id.iv_follower_head).performClick();
        Activity page = Robolectric.buildActivity(com.solvivo.module_user.view.UserWeMediaActivity.class,
                started(com.solvivo.module_user.view.UserWeMediaActivity.class)).setup().get();
        assertEquals(name, ((TextView) page.findViewById(R.id.tv_bar_name)).getText().toString());
        ViewGroup tabs = page.findViewById(R.id.viewPager_media);
        // The page's tabs are pager children created later, so the wait covers both the first
        // tab's existence and its list.
        settle(() -> tabs.getChildCount() > 0 && rows(tabs.getChildAt(0), R.id.we_media_list) > 0); // their articles

        Activity search = open(com.solvivo.lib_club_social.invite.QueryFriendActivity.class,
                "/Snaplib_vidcast_social/QueryFriendActivity");
        ((TextView) search.findViewById(R.id.editText)).setText("sports");
        search.findViewById(R.id.query).performClick();
        row(search, R.id.recyclerview, 0).performClick();
        // The one search result opens the author page of p-w2.
        assertEquals("p-w2", authorPageOpened());

        Activity messages = open(com.solvivo.lib_club_social.message.view.MessageActivity.class,
                "/Snaplib_vidcast_social/MessageActivity");
        row(messages, R.id.recyclerview, 0).findViewById(R.id.rl_msg).performClick(); // "Clip Studio started following you"
        assertEquals("p-w3", authorPageOpened());
    }

    @Test
    public void aMessageAboutAShortVideoOpensItInThePager() throws Exception {
        Activity messages = open(com.solvivo.lib_club_social.message.view.MessageActivity.class,
                "/Snaplib_vidcast_social/MessageActivity");
        row(messages, R.id.recyclerview, 1).findViewById(R.id.rl_msg).performClick(); // "Daily Desk liked your video ..."
        Activity pager = Robolectric.buildActivity(com.solvivo.module_show.view.NewShowVideoDetailActivity.class,
                started(com.solvivo.module_show.view.NewShowVideoDetailActivity.class)).setup().get();
        RecyclerView pages = pager.findViewById(R.id.rc_show);
        // The pager opens with just the video the message names.
        settle(() -> pages.getAdapter().getItemCount() == 1);
        assertEquals("s1", ((com.solvivo.lib_apidata.entities.feed.NewsFeedItem)
                ((com.solvivo.lib_common.base.BaseRVAdapter<?, ?>) pages.getAdapter()).getData().get(0)).getUuid());
    }

    @Test
    public void theLoginPromptAsksForTheTermsFirst() throws Exception {
        Activity prompt = open(com.solvivo.lib_club_social.login.LoginAlertActivity.class,
                "/Snaplib_vidcast_social/LoginAlertActivity");
        // With the terms box unticked, a login tap only shows the privacy toast.
        prompt.findViewById(R.id.rl_fb_login).performClick();
        assertEquals(prompt.getString(R.string.common_login_privacy_toast_notification), ShadowToast.getTextOfLatestToast());
    }

    /** The host hands the prompt Google Sign-In's result: the app signs in with that account and closes. */
    @Test
    public void aGoogleSignInResultSignsTheUserIn() throws Exception {
        Activity prompt = open(com.solvivo.lib_club_social.login.LoginAlertActivity.class,
                "/Snaplib_vidcast_social/LoginAlertActivity");
        ((android.widget.CheckBox) prompt.findViewById(R.id.cb_privacy)).setChecked(true);
        prompt.findViewById(R.id.rl_google_login).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult signIn = shadowOf(prompt).getNextStartedActivityForResult();
        // This prompt launches Google Sign-In with request code 101.
        assertEquals(101, signIn.requestCode);
        // An OK result carrying no account is treated as a failed login and shows login_failed.
        shadowOf(prompt).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent());
        assertEquals(prompt.getString(R.string.login_failed), ShadowToast.getTextOfLatestToast());

        com.google.android.gms.auth.api.signin.GoogleSignInAccount account = com.google.android.gms.auth.api.signin.GoogleSignInAccount
                .create("g-42", null, "asha@example.com", "Asha", null, Long.MAX_VALUE, "g-42", new java.util.HashSet<>());
        Intent result = new Intent().putExtra("googleSignInAccount", account)
                .putExtra("googleSignInStatus", com.google.android.gms.common.api.Status.RESULT_SUCCESS);
        shadowOf(prompt).receiveResult(signIn.intent, Activity.RESULT_OK, result);
        settle(prompt::isFinishing);
        // A Google login through this prompt stores utype 5.
        assertEquals("5", SharedPrefUtil.getString(context, "utype", ""));
    }

    @Test
    public void theLoginPromptLogsInWithTheTypedPhoneNumber() throws Exception {
        Activity prompt = open(com.solvivo.lib_club_social.login.LoginAlertActivity.class,
                "/Snaplib_vidcast_social/LoginAlertActivity");
        ((android.widget.CheckBox) prompt.findViewById(R.id.cb_privacy)).setChecked(true);
        ((TextView) prompt.findViewById(R.id.et_input_phone_number)).setText("9000000012");
        prompt.findViewById(R.id.tv_phone_login).performClick();
        typePhoneNumber(prompt, 10001, "");
        settle(prompt::isFinishing);
        // The nickname stored is the number typed on the prompt, with +91 in front.
        assertEquals("+919000000012", SharedPrefUtil.getString(context, "nickname", ""));
        assertEquals("3", SharedPrefUtil.getString(context, "utype", ""));
    }

    @Test
    public void contactsOnTheAppAreFollowedAndTheOthersInvitedBySms() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        // A two-row address book of display name and number, served for the phone content URI.
        org.robolectric.fakes.RoboCursor book = new org.robolectric.fakes.RoboCursor();
        book.setColumnNames(java.util.Arrays.asList("display_name", "data1"));
        // The first contact appears on the follow tab and the second on the invite tab.
        book.setResults(new Object[][]{{"Ravi", "+911234567890"}, {"Meena", "+919999999999"}});
        shadowOf(context.getContentResolver()).setCursor(android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_URI, book);
        SharedPrefUtil.putString(context, "utype", "1");
        Activity screen = open(com.solvivo.lib_club_social.invite.ContactsActivity.class, "/Snaplib_vidcast_social/AwardContactsActivity");
        RecyclerView follow = screen.findViewById(R.id.club_contacts_container).findViewById(R.id.recyclerview);
        settle(() -> follow.findViewHolderForAdapterPosition(0) != null);
        // The follow shows up as one more follower of p-w2.
        int followers = server.store.followList("p-w2", true, null).size();
        follow.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.follow_friend).performClick();
        settle(() -> server.store.followList("p-w2", true, null).size() == followers + 1);

        screen.findViewById(R.id.club_tab_invite).performClick();
        // The invite list lives in the second fragment of the activity's fragment manager.
        RecyclerView invite = ((android.support.v4.app.FragmentActivity) screen).getSupportFragmentManager().getFragments().get(1)
                .getView().findViewById(R.id.recyclerview);
        settle(() -> invite.findViewHolderForAdapterPosition(0) != null);
        invite.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.invite_friend).performClick();
        Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The invite opens an SMS to the contact on the invite tab, with the download link in its
        // body.
        assertEquals("smsto:+919999999999", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").contains("share/download/"));
    }

    private static com.solvivo.lib_apidata.entities.feed.NewsFeedItem video(String uuid) {
        com.solvivo.lib_apidata.entities.feed.NewsFeedItem item = new com.solvivo.lib_apidata.entities.feed.NewsFeedItem();
        item.setUuid(uuid);
        item.setAtype(8);
        // The play URL is the server's files path named after the uuid, so each video is fetched
        // from the test server.
        item.setPlayUrl(server.root + "files/" + uuid + ".mp4");
        return item;
    }

    @Test
    public void theMoreMenuDownloadSavesTheVideoAndCountsIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // The file is deleted first, so the length check sees only this download.
        java.io.File file = new java.io.File(com.solvivo.lib_apidata.Constants.VIDEO_DOWNLOAD_PATH + "v2.mp4");
        file.delete();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        com.solvivo.lib_club_social.more.menu.GifDownloadMenu menu = new com.solvivo.lib_club_social.more.menu.GifDownloadMenu(activity);
        assertTrue(menu.validate(video("v2")));
        // Action 3 of this menu runs the download for the video.
        menu.getAction(3).action(video("v2"));
        // The download is counted in the local article-state database, and the wait ends when its
        // downCount reaches 1.
        settle(() -> com.solvivo.lib_apidata.cache.vidcast.VidcastDbUtils.queryArticleState(context, "v2").downCount == 1);
        // A complete download here is 64 KiB, that is 65536 bytes.
        assertEquals(64 * 1024, file.length());
    }

    @Test
    public void aShareGoesToWhatsAppWithTheLinkAndIsReported() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Share target 0 is the messaging package checked below.
        new com.solvivo.lib_club_social.more.download.ShareAction(activity, 0).action(video("v1"));
        // The share intent is started asynchronously, so the test peeks until it exists before
        // taking it.
        settle(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent share = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.whatsapp", share.getPackage());
        assertEquals(server.root + "share/page/v1", share.getStringExtra(Intent.EXTRA_TEXT));
        // The share is reported as an article/share log entry with the video's uuid as tid.
        settle(() -> server.store.logs.stream().anyMatch(log -> "article/share".equals(log.get("path")) && "v1".equals(log.get("tid"))));
    }
}
