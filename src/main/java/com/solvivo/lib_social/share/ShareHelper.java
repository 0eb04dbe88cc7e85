package com.solvivo.lib_social.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.solvivo.lib_apidata.entities.ShareBean;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.repository.ShareRepository;
import com.solvivo.lib_common.utils.ShareUtils;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.lib_social.R;
import com.solvivo.lib_social.share.model.ShareData;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shares an item: asks the share service for the item's link, then hands the title and the link
 * to the target. Channels: 0 copies the link, 1 Facebook, 2 WhatsApp, 3 SMS, 4 the system's share
 * sheet, 6 Messenger. The share last handed on is reported to the server when the screen that
 * started it is back in front (checkShareResult).
 */
public class ShareHelper {

    private static ShareData pendingShare;
    private static int pendingChannel;

    public static void share(final Activity activity, final String tid, final String title, final int atype,
                             final int sourceId, final int channel) {
        new ShareRepository(activity).getShareLink(tid, channel, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<ShareBean>() {
                    @Override
                    protected void onResponse(ShareBean bean) {
                        String link = bean.getUrl() == null ? bean.getId() : bean.getUrl().replace("@#", bean.getId());
                        String text = title == null ? link : title + "\n" + link;
                        if (channel == 0) {
                            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                            clipboard.setPrimaryClip(ClipData.newPlainText(title, text));
                            ToastUtils.showCenterToast(activity, activity.getString(R.string.link_copied));
                        } else {
                            ShareUtils.shareByChannel(channel, activity, link, text);
                        }
                        pendingShare = new ShareData(activity, tid, atype, sourceId, null, 0, null);
                        pendingChannel = channel;
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        ToastUtils.showCenterToast(activity, activity.getString(R.string.check_net));
                    }
                });
    }

    /** Reports the share last handed on, once: the user is back from the share target. */
    public static void checkShareResult(Activity activity) {
        ShareData shared = pendingShare;
        pendingShare = null;
        if (shared == null) {
            return;
        }
        new ShareRepository(activity).markShare("share", shared.contentId, pendingChannel, shared.contentType, shared.publisherId)
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    protected void onResponse(Void data) {
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
    }

    /** The share buttons of an item, in a popup at the bottom of the screen. */
    public static void showSharePopup(Activity activity, View root, String tid, String title, int atype, int sourceId, String playUrl) {
        new MorePopWindow(activity, new ShareData(activity, activity, tid, title, atype, sourceId, null, playUrl,
                null, null, 0, null), 1).show();
    }
}
