/*
 * Drives the reward module's screens through Robolectric. Routes are registered before each test,
 * and accounts are signed in through the user repository. Each screen is reached the way the app
 * reaches it, by a route or a RouteNavigator call, and is then started from the intent the
 * application recorded. The web reward page is tested through its JavaScript bridge and its link
 * handler, the earn and me tabs are hosted as fragments in a bare activity, and the login prompt
 * is fed sign-in results by hand. Asynchronous answers are awaited with settle, which advances the
 * main looper between checks.
 */
package com.solvivo.lib_award;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.BackendTest;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.repository.AwardRepository;
import com.solvivo.lib_apidata.repository.UserDataRepository;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_award.view.AwardShareTaskActivity;
import com.solvivo.lib_award.view.AwardWebActivity;
import com.solvivo.lib_award.view.NewLoginAlertActivity;
import com.solvivo.lib_award.view.helper.AwardHelper;
import com.solvivo.lib_award.viewmodel.AwardMeViewModel;
import com.solvivo.lib_common.TestRoutes;
import com.solvivo.lib_common.google.zxing.activity.CaptureActivity;
import com.solvivo.lib_common.router.RouteNavigator;
import com.solvivo.lib_common.widget.MarqueeView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import wendu.dsbridge.DWebView;

/** The reward screens, opened by their routes, with the stand-in's reward data. */
public class AwardTest extends BackendTest {

    /**
     * ARouter must know the routes before any build(path).navigation() call, so they are
     * registered for each test against the Robolectric application.
     */
    @Before
    public void routes() throws Exception {
        TestRoutes.init(RuntimeEnvironment.getApplication());
    }

    /** Signs in with a Google account (utype 2) through the app's repository; its invite code. */
    private String login(String name) {
        // The account id is built from the name, so two names give two separate accounts. The
        // assertion stops the test here if the login fails, rather than letting it fail later.
        assertTrue(call(new UserDataRepository(context).login(name, "", "acc-" + name, "2")).data.isSucc());
        // The invite code is read back from shared preferences after the login. If no code was
        // stored, the empty default is returned.
        return SharedPrefUtil.getString(context, "inviteCode", "");
    }

    /** The activity the app asked for last, started. */
    private static <T extends Activity> T started(Class<T> type) {
        // getNextStartedActivity consumes the recorded intent, so each start can be checked only
        // once. If nothing was started, the intent is null and the next line throws. The
        // class-name check fails the test if the app started some other screen.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the recorded intent keeps its extras, so the screen sees exactly what the
        // app passed. setup runs create, start and resume.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Fragment host(String path) {
        // The route resolves to a fragment instance rather than starting anything. The fragment is
        // added to a fresh, plain activity's content view, and commitNow makes its view exist
        // before the method returns.
        Fragment fragment = (Fragment) ARouter.getInstance().build(path).navigation();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static void settle(Callable<Boolean> condition) throws Exception {
        waitFor(() -> {
            // Each poll advances the main looper by 20 ms, so posted work and delayed UI updates
            // run between checks of the condition. How long polling lasts is decided by waitFor.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.call();
        });
    }

    private static String bridge(DWebView web, String method, String data) throws Exception {
        // Calls the object registered under the name _dsbridge, in place of the page's script. The
        // argument is wrapped as a JSON object with a data field, and a null data leaves that
        // field out, since JSONObject.put removes a key given null.
        DWebView.Bridge bridge = (DWebView.Bridge) shadowOf(web).getJavascriptInterface("_dsbridge");
        return bridge.call(method, new JSONObject().put("data", data).toString());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void rewardPageAnswersTheBridgeAndScansAnInviteCode() throws Exception {
        // Two sign-ins in a row. The first account's code becomes the friend's code; the second
        // account stays signed in for the rest of the test, so its code is the user's own.
        String friendCode = login("Ravi");
        String ownCode = login("Priya");
        RouteNavigator.openAwardWeb(Constants.EARN_MONEY);
        AwardWebActivity page = started(AwardWebActivity.class);
        DWebView web = page.findViewById(R.id.award_web);
        assertEquals(Constants.EARN_MONEY, shadowOf(web).getLastLoadedUrl());
        // The bridge answer is a JSON string whose data field is itself a JSON string, hence the
        // double parse.
        JSONObject headers = new JSONObject(new JSONObject(bridge(web, "getBaseOptions", null)).getString("data"));
        assertEquals(SharedPrefUtil.getString(context, "uid", ""), headers.getString("Mk-User-Id"));
        assertEquals(ownCode, headers.getString("MK-InviteCode"));
        // The signature value varies from run to run, so only that it is present and non-empty is
        // checked.
        assertTrue(headers.getString("Mk-Asign").length() > 0);

        // the user's own code is refused
        bridge(web, "confirmInvite", "{\"inviteCode\":\"" + ownCode + "\"}");
        // The refusal arrives asynchronously and is visible only as the latest toast's text.
        settle(() -> page.getString(R.string.invalid_invitation_code).equals(ShadowToast.getTextOfLatestToast()));

        // the scan link opens the scanner, whose result binds the friend's code
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "free_news_videos://scan"));
        Intent scan = shadowOf(page).getNextStartedActivityForResult().intent;
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        // The scanner's content holds a form whose first child is the text field and whose second
        // is the submit button. The test fills the field in place of a camera scan.
        ViewGroup form = (ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("https://play.google.com/store/apps/details?id=free.news.videos"
                + "&referrer=utm_source%3Dinvite%26utm_content%3D" + friendCode);
        // Submitting sets the scanner's result code and intent. Robolectric does not pass results
        // between activities, so the next line hands the result to the page by hand.
        form.getChildAt(1).performClick();
        shadowOf(page).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        settle(() -> page.getString(R.string.toast_sub_success).equals(ShadowToast.getTextOfLatestToast()));
        // A successful bind also opens the success page, which is identified by its mAwardUrl
        // extra.
        assertEquals(Constants.ADD_CODE_SUCCESS, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("mAwardUrl"));

        // a second code is refused: the account was invited already
        bridge(web, "confirmInvite", "{\"inviteCode\":\"" + friendCode + "\"}");
        settle(() -> page.getString(R.string.account_al).equals(ShadowToast.getTextOfLatestToast()));

        // the page's links: the share task, another reward page, and the invite-code page for a user with a phone
        android.webkit.WebViewClient links = shadowOf(web).getWebViewClient();
        assertTrue(links.shouldOverrideUrlLoading(web, "free_news_videos://articleList"));
        // The articleList link opens the share-task screen, which is checked only by its class.
        started(AwardShareTaskActivity.class);
        assertTrue(links.shouldOverrideUrlLoading(web, "free_news_videos://navigation.push?url=" + Constants.ME_FAQ));
        assertEquals(Constants.ME_FAQ, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("mAwardUrl"));
        // a page of another site is not opened with the bridge
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        assertTrue(links.shouldOverrideUrlLoading(web, "free_news_videos://navigation.push?url=https://news.example.org/offer.html"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Storing a number in preferences is the only setup the inviteCode link needs here; no
        // phone login is done.
        SharedPrefUtil.saveString(context, "phoneNumber", "+919000000001");
        assertTrue(links.shouldOverrideUrlLoading(web, "free_news_videos://inviteCode"));
        assertEquals(Constants.MAIN_INVITECODE, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("mAwardUrl"));
    }

    @Test
    public void bridgeSharesTheInviteLinkAndReportsThePagesActions() throws Exception {
        String code = login("Priya");
        RouteNavigator.openAwardWeb(Constants.ME_INVITEFRIEND);
        AwardWebActivity page = started(AwardWebActivity.class);
        DWebView web = page.findViewById(R.id.award_web);
        bridge(web, "inviteMore", "{\"key\":\"Earn with me\",\"findApp\":\"Get the app:\"}");
        // The shared text joins the page's two strings and the download URL ending in the
        // account's invite code, separated by blank lines.
        assertEquals("Earn with me\n\nGet the app:\n\n" + Constants.AWARD_SHAREURL_DOWNLOAD + code,
                shadowOf(page).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
        // The action report is sent in the background, and its log entry is awaited at the end of
        // the test.
        bridge(web, "sendActionToS", "{\"action\":\"p_rank_open\"}");
        // the ranking share, called on the page's own thread, shows its loading dialog
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // get() blocks until the bridge call returns on the worker thread. Idling the main looper
        // afterwards runs whatever that call posted to the UI.
        Executors.newSingleThreadExecutor().submit(() -> bridge(web, "shareRankList", "{\"nav\":\"1\",\"down\":\"Get the app\",\"rannListShare\":\"My rank\"}")).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowDialog.getLatestDialog());
        // The sendActionToS report reaches the server's logs as an entry holding the action name.
        settle(() -> server.store.logs.stream().anyMatch(log -> log.containsValue("p_rank_open")));
    }

    @Test
    public void scanResultIsReadOnlyFromThisAppsStoreLink() {
        // The invite code is the utm_content value inside the URL-encoded referrer. It is read
        // only when the id parameter names this app's package.
        assertEquals("INU1", AwardHelper.parseScanResult(context,
                "https://play.google.com/store/apps/details?id=free.news.videos&referrer=utm_source%3Dqr%26utm_content%3DINU1"));
        // Another app's id yields the empty string and shows the qr_error toast.
        assertEquals("", AwardHelper.parseScanResult(context,
                "https://play.google.com/store/apps/details?id=other.app&referrer=utm_content%3DINU1"));
        assertEquals(context.getString(R.string.qr_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void earnTabShowsTheWithdrawalsAndTheRules() throws Exception {
        login("Priya");
        // The tab is reached by its route and hosted in a plain activity, as a pager would host
        // it.
        Fragment earn = host("/award/awardwebfragment");
        DWebView web = earn.getView().findViewById(R.id.award_web);
        assertEquals(Constants.EARN_MONEY, shadowOf(web).getLastLoadedUrl());
        MarqueeView marquee = earn.getView().findViewById(R.id.marqueeView);
        // The withdrawal notices arrive asynchronously, so all three are awaited before the first
        // is read.
        settle(() -> marquee.getNotices() != null && marquee.getNotices().size() == 3);
        assertEquals("Asha withdrew Rs 50", marquee.getNotices().get(0).toString());
        // a later list of one withdrawal stands still
        ViewModelProviders.of(earn).get(AwardMeViewModel.class).getBroadcasts().setValue(Collections.singletonList("Ravi withdrew Rs 20"));
        settle(() -> marquee.getNotices().size() == 1);
        // Idling first lets any posted start of flipping run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(marquee.isFlipping());
        // the page calls the bridge on a thread of its own
        Executors.newSingleThreadExecutor().submit(() -> bridge(web, "showRuleDialog", "{\"r_title\":\"How to earn\",\"r_Context\":\"<p>Share articles.</p>\"}")).get();
        shadowOf(Looper.getMainLooper()).idle();
        // The rule dialog is the latest alert dialog, and its title view shows the r_title value.
        TextView title = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.title);
        assertEquals("How to earn", title.getText().toString());
        // the tab's view made again, as a pager does, loads the page again
        earn.getFragmentManager().beginTransaction().detach(earn).commitNow();
        earn.getFragmentManager().beginTransaction().attach(earn).commitNow();
        assertEquals(Constants.EARN_MONEY, shadowOf((DWebView) earn.getView().findViewById(R.id.award_web)).getLastLoadedUrl());
    }

    @Test
    public void meTabShowsTheProfileCodeAndBalance() throws Exception {
        String code = login("Priya");
        // Completing one share task first gives the profile earnings to show: 10 coins today and a
        // balance ending in 0.10.
        call(new AwardRepository(context).getTaskDone("share", "a1"));
        Fragment me = host("/award/mefragment");
        Activity screen = me.getActivity();
        settle(() -> !text(screen, R.id.tv_today_coins).isEmpty()); // the profile's answer, after the name the login stored
        assertEquals("Priya", text(screen, R.id.tv_me_name));
        assertEquals("Code: " + code, text(screen, R.id.tv_me_code));
        assertEquals("10 " + screen.getString(R.string.coins_me), text(screen, R.id.tv_today_coins));
        assertTrue(text(screen, R.id.tv_balance).endsWith("0.10"));
        // The check-in bar is the checkin string formatted with the value 5.
        assertEquals(String.format(screen.getString(R.string.checkin), "5"), text(screen, R.id.tv_me_coins_bar));
    }

    @Test
    public void shareTaskListsTodaysAndSharedArticles() throws Exception {
        login("Priya");
        // The share of article a1 is what the second tab later lists as its single entry.
        call(new AwardRepository(context).getTaskDone("share", "a1"));
        RouteNavigator.openAwardShareTask();
        AwardShareTaskActivity task = started(AwardShareTaskActivity.class);
        ViewPager pager = task.findViewById(R.id.viewPager);
        // The pager's children are its pages in order: page 0 lists today's articles and page 1
        // the shared ones.
        RecyclerView today = pager.getChildAt(0).findViewById(R.id.rv_news);
        settle(() -> today.getAdapter().getItemCount() == 2);
        // The second page is selected before its list is read and awaited.
        pager.setCurrentItem(1);
        RecyclerView shared = pager.getChildAt(1).findViewById(R.id.rv_news);
        settle(() -> shared.getAdapter().getItemCount() == 1);
    }

    /** The host hands the prompt Google Sign-In's result: the app signs in with that account and closes. */
    @Test
    public void loginPromptSignsInWithGoogle() throws Exception {
        ARouter.getInstance().build("/award/newLoginAlertActivity").navigation(context);
        NewLoginAlertActivity prompt = started(NewLoginAlertActivity.class);
        prompt.findViewById(R.id.txt_google_login).performClick();
        // Request code 1001 identifies the Google Sign-In launch.
        org.robolectric.shadows.ShadowActivity.IntentForResult signIn = shadowOf(prompt).getNextStartedActivityForResult();
        assertEquals(1001, signIn.requestCode);
        // The account is built with a far-future expiry, and its display name is what the prompt
        // stores as the nickname.
        com.google.android.gms.auth.api.signin.GoogleSignInAccount account = com.google.android.gms.auth.api.signin.GoogleSignInAccount
                .create("g-7", null, "asha@example.com", "Asha", null, Long.MAX_VALUE, "g-7", new java.util.HashSet<>());
        // The account and a success status go under the extra keys that Google Sign-In's result
        // intent uses.
        shadowOf(prompt).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account)
                .putExtra("googleSignInStatus", com.google.android.gms.common.api.Status.RESULT_SUCCESS));
        // The prompt finishes once the login has answered.
        settle(prompt::isFinishing);
        assertEquals("Asha", SharedPrefUtil.getString(context, "nickname", ""));
    }

    @Test
    public void loginPromptLogsInWithTheTypedPhoneNumber() throws Exception {
        ARouter.getInstance().build("/award/newLoginAlertActivity").navigation(context);
        NewLoginAlertActivity prompt = started(NewLoginAlertActivity.class);
        prompt.findViewById(R.id.txt_phone_login).performClick();
        typePhoneNumber(prompt, 1000, "9000000011");
        settle(prompt::isFinishing);
        // The stored related id is the typed number with +91 in front, and the phone login stores
        // utype 3.
        assertEquals("+919000000011", SharedPrefUtil.getString(context, "related_id", ""));
        assertEquals("3", SharedPrefUtil.getString(context, "utype", ""));
    }

    @Test
    public void rewardPageBindsATypedNumberThenOpensTheInviteCodePage() throws Exception {
        login("Ravi");
        RouteNavigator.openAwardWeb(Constants.EARN_MONEY);
        AwardWebActivity page = started(AwardWebActivity.class);
        DWebView web = page.findViewById(R.id.award_web);
        // No phone number is stored for this account yet, so the inviteCode link first asks for
        // one instead of opening the page.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "free_news_videos://inviteCode"));
        typePhoneNumber(page, 10001, "9000000031");
        // Binding stores the number with +91 in front, and only then does the invite-code page
        // open.
        settle(() -> "+919000000031".equals(SharedPrefUtil.getString(context, "phoneNumber", "")));
        assertEquals(Constants.MAIN_INVITECODE, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("mAwardUrl"));
    }
}
