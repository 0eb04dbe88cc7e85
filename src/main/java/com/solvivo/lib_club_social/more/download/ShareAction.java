/*
 * Shares a feed item as plain text through the app package named by ShareTargets.whatsAppPackage.
 * The action shows a progress dialog and asks the share service for share data on an IO thread. It
 * handles the reply on the main thread: it builds the text, starts an ACTION_SEND intent with
 * request code 1000, and then records the share. If the request fails, it shares a generic text
 * without the item id. The progress dialog is the one piece of shared state: action shows it, and
 * it is dismissed either on a null reply or at the end of recordShare.
 */
package com.solvivo.lib_club_social.more.download;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.cache.vidcast.VidcastDbUtils;
import com.solvivo.lib_apidata.entities.ShareBean;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.entities.ugcbean.ArticleStateBean;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.repository.ShareRepository;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_club_social.R;
import com.solvivo.lib_club_social.more.IMenuAction;
import com.solvivo.lib_common.utils.DialogUtils;
import com.solvivo.lib_common.utils.ShareTargets;
import com.solvivo.lib_common.utils.ToastUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShareAction implements IMenuAction {

    /**
     * Created once per instance, so repeated actions show and dismiss the same dialog.
     */
    private Dialog progressDialog;
    private Activity activity;
    /**
     * The same type value goes to the server as the shareUgc argument and as the markShare type,
     * so both records agree.
     */
    private final int shareType = 2;
    private Context appContext;
    private int shareSource;

    /**
     * The dialog is built on the activity because it needs a window; resources and services use
     * the application context.
     */
    public ShareAction(Activity activity, int shareSource) {
        this.activity = activity;
        progressDialog = DialogUtils.createDialog(activity);
        appContext = activity.getApplicationContext();
        this.shareSource = shareSource;
    }

    @Override
    public void action(final NewsFeedItem item) {

        // Shown before the request; every path below must end in a dismiss, either directly or
        // through recordShare.
        progressDialog.show();

        ApiClient.getShareService(appContext).shareUgc(Constants.APP_NAME, Constants.PUB_CHANEL, Constants.APP_VER,
                Constants.DID, String.valueOf(shareType), item.getUuid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<ShareBean>() {
                    @Override
                    protected void onResponse(ShareBean response) {
                        handleShare(response);
                    }

                    // A null reply dismisses the dialog and returns: nothing is shared and no
                    // share is recorded.
                    protected void handleShare(ShareBean response) {
                        if (response == null) {
                            progressDialog.dismiss();
                        } else {
                            String baseUrl = response.getUrl();
                            String shareContent = baseUrl == null ?
                                    String.format(appContext.getString(R.string.share_linke_video), Constants.APP_NAME) + "\n " + response.getId() + "\n"
                                    : baseUrl.replace("@#", response.getId());

                            if (shareContent == null) {
                                ToastUtils.showCenterToast(appContext, appContext.getResources().getString(R.string.nonet));
                            } else {
                                Intent shareIntent = new Intent();
                                // Setting the package sends the intent only to that app instead of
                                // showing a chooser.
                                shareIntent.setPackage(ShareTargets.whatsAppPackage);
                                shareIntent.setType("text/plain");
                                shareIntent.setAction(Intent.ACTION_SEND);
                                shareIntent.putExtra(Intent.EXTRA_TEXT, shareContent);
                                activity.startActivityForResult(shareIntent, 1000);
                                // Runs right after the share screen is launched, not after the
                                // user finishes sharing.
                                recordShare(item, LangUtils.getContentLangCode(appContext));
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        // On failure there is no id to include, so only the template text is
                        // shared, and the share is still recorded.
                        String shareContent = String.format(appContext.getString(R.string.share_linke_video), Constants.APP_NAME) + "\n ";
                        Intent shareIntent = new Intent();
                        shareIntent.setPackage(ShareTargets.whatsAppPackage);
                        shareIntent.setType("text/plain");
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_TEXT, shareContent);
                        activity.startActivityForResult(shareIntent, 1000);
                        recordShare(item, LangUtils.getContentLangCode(appContext));
                    }
                });
    }

    /**
     * Increments the local share counter, reports the share to the server, and closes the progress
     * dialog.
     */
    private void recordShare(NewsFeedItem item, String lan) {
        ArticleStateBean stateBean = VidcastDbUtils.queryArticleState(appContext, item.getUuid());
        // Read, increment, then save, so the stored counter grows by one on each recorded share.
        stateBean.shareCountWhatsApp++;
        VidcastDbUtils.saveArticleStateWithState(appContext, stateBean);
        ShareRepository shareRepository = new ShareRepository(appContext);
        // Fire-and-forget: the server result is ignored and nothing runs on a failure.
        shareRepository.markShare("share", item.getUuid(), shareType, item.getAtype(), item.getSourceId())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    protected void onResponse(Void data) {
                    }

                    @Override
                    protected void onFailure(Exception exception) {
                    }
                });
        // Runs as soon as the report is subscribed, without waiting for the server.
        progressDialog.dismiss();
    }
}
