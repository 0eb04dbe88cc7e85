/*
 * Builds invitation and ranking share messages and hands them to other apps through Android
 * intents, the Facebook share dialog or the SMS helpers. The user id, invite code and pid come
 * from SharedPrefUtil; when server text is needed, the share service request runs on an RxJava io
 * thread and its ShareBean is handled on the main thread, where bean.getId() is placed into the
 * message. shareInviteCode and shareRanking first ask for the contacts permission. shareByChannel
 * turns a numeric channel into one target, and every request failure shows the check_net toast.
 */
package com.solvivo.lib_common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.ShareBean;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.utils.CheckUtils;
import com.solvivo.lib_apidata.utils.L;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.R;
import com.solvivo.lib_common.base.BaseActivity;

import java.io.File;
import java.io.InputStream;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ShareUtils {

    public static final String TAG = ShareUtils.class.getSimpleName();

    /**
     * Fetches share text from the server and texts it to the picked contacts. The request is made
     * even when contacts is null or empty; in that case the response is dropped and nothing is
     * sent.
     */
    public static void shareInviteToContacts(final List<ContactsUtils.ContactEntry> contacts, final Activity activity) {
        final String userId = SharedPrefUtil.getString(activity, "uid", "");
        final String inviteCode = SharedPrefUtil.getString(activity, "inviteCode", "");
        final String language = LangUtils.getContentLangCode(activity);
        // Localized lead line with APP_NAME filled in; the server's bean.getId() is added after a
        // newline to form the SMS body.
        final String shareNo = String.format(activity.getString(R.string.new_share_no), Constants.APP_NAME);

        ApiClient.getShareService(activity).shareInvitedCode(Constants.APP_NAME, language, Constants.APP_VER, Constants.PUB_CHANEL, userId, inviteCode)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object shareBean) {
                        handleShareBean((ShareBean) shareBean);
                    }

                    public void handleShareBean(final ShareBean bean) {
                        // One contact goes through SmsUtils.sendSms with that contact's phone, two
                        // or more through sendSmsToContacts with the whole list; both get the same
                        // body.
                        if (contacts != null && contacts.size() > 0) {
                            if (contacts.size() == 1) {
                                SmsUtils.sendSms(activity, contacts.get(0).getPhone(), shareNo + "\n" + bean.getId());
                            } else {
                                SmsUtils.sendSmsToContacts(activity, contacts, shareNo + "\n" + bean.getId());
                            }

                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable o) {
                        handleShareError(o);
                    }

                    public void handleShareError(Throwable e) {
                        // Any failure of the request only shows the check_net toast; nothing is
                        // retried and no SMS is sent.
                        ToastUtils.showBottomToast(activity, activity.getString(R.string.check_net));
                    }
                });
    }

    /**
     * @param channel 1:facebook，2:whatsapp，3:sms，4:more，5:image，6:messenger
     */
    public static void shareInviteCode(final BaseActivity activity, final int channel, final String text) {
        PermissionUtils.requestContactsPermission(activity, new PermissionUtils.OnPermissionListener() {
            @Override
            public void permissionCallBack(boolean isSucc) {
                // A refused permission ends the callback with nothing shared.
                if (isSucc) {
                    // With caller text no request is made: the text is passed as defaultShareUrl
                    // and momentShareUrl is empty. Without it, the server's bean.getId() becomes
                    // momentShareUrl and defaultShareUrl is empty.
                    if (!TextUtils.isEmpty(text)) {
                        shareByChannel(channel, activity, "", text);
                    } else {
                        final String userId = SharedPrefUtil.getString(activity, "uid", "");
                        final String inviteCode = SharedPrefUtil.getString(activity, "inviteCode", "");
                        final String language = LangUtils.getContentLangCode(activity);

                        // Same request as in shareInviteToContacts, built from the stored uid and
                        // inviteCode and the content language.
                        ApiClient.getShareService(activity).shareInvitedCode(Constants.APP_NAME, language, Constants.APP_VER, Constants.PUB_CHANEL, userId, inviteCode)
                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<Object>() {
                                    @Override
                                    public void call(Object shareBean) {
                                        handleShareBean((ShareBean) shareBean);
                                    }

                                    public void handleShareBean(final ShareBean bean) {
                                        shareByChannel(channel, activity, bean.getId(), "");
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable o) {
                                        handleShareError(o);
                                    }

                                    public void handleShareError(Throwable e) {
                                        ToastUtils.showBottomToast(activity, activity.getString(R.string.check_net));
                                    }
                                });
                    }
                }
            }
        });
    }

    /**
     * Shares a weekly or monthly ranking as plain text through an ACTION_SEND intent once the
     * contacts permission is granted; a refusal does nothing.
     */
    public static void shareRanking(final BaseActivity activity, final String week, final String momentsTitle, final String momentsContent) {
        PermissionUtils.requestContactsPermission(activity, new PermissionUtils.OnPermissionListener() {
            @Override
            public void permissionCallBack(boolean isSucc) {
                if (isSucc) {
                    // A progress dialog covers the request and is dismissed in both the success
                    // and the error handler.
                    final Dialog dialog = DialogUtils.createDialog(activity);
                    DialogUtils.showDialog(dialog);

                    // week equal to "1" picks shareRankofWeek, any other value including null
                    // picks shareRankofMonth; both send the stored uid and pid.
                    final String userId = SharedPrefUtil.getString(activity, "uid", "");
                    final String pid = SharedPrefUtil.getString(activity, "pid", "");
                    final String language = LangUtils.getContentLangCode(activity);

                    (TextUtils.equals("1", week)
                            ? ApiClient.getShareService(activity).shareRankofWeek(Constants.APP_NAME, language, Constants.APP_VER, Constants.PUB_CHANEL, userId, pid)
                            : ApiClient.getShareService(activity).shareRankofMonth(Constants.APP_NAME, language, Constants.APP_VER, Constants.PUB_CHANEL, userId, pid))
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Object>() {
                                @Override
                                public void call(Object shareBean) {
                                    handleShareBean((ShareBean) shareBean);
                                }

                                public void handleShareBean(final ShareBean bean) {
                                    DialogUtils.dismissDialog(dialog);
                                    final String inviteCode = SharedPrefUtil.getString(activity, "inviteCode", "");
                                    // The download link ends with the stored invite code, read
                                    // when the response arrives rather than when the share began.
                                    String shareLink = Constants.AWARD_SHAREURL_DOWNLOAD + inviteCode;
                                    // Layout is title, server id, content and link, each separated
                                    // from the next by a blank line.
                                    StringBuffer sb = new StringBuffer();
                                    sb.append(momentsTitle)
                                            .append("\n\n")
                                            .append(bean.getId())
                                            .append("\n\n")
                                            .append(momentsContent)
                                            .append("\n\n")
                                            .append(shareLink);
                                    Intent shareIntent = new Intent();
                                    shareIntent.setAction(Intent.ACTION_SEND);
                                    shareIntent.putExtra(Intent.EXTRA_TEXT, sb.toString());
                                    shareIntent.setType("text/plain");
                                    // No chooser wraps this intent, unlike channel 4 in
                                    // shareByChannel, so the system's default handling of
                                    // ACTION_SEND applies.
                                    activity.startActivity(shareIntent);
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable o) {
                                    handleShareError(o);
                                }

                                public void handleShareError(Throwable e) {
                                    DialogUtils.dismissDialog(dialog);
                                    ToastUtils.showBottomToast(activity, activity.getString(R.string.check_net));
                                }
                            });
                }
            }
        });
    }

    /**
     * Sends textContent as plain text through ACTION_SEND without a chooser.
     */
    public static void shareText(Activity activity, String textContent) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, textContent);
        shareIntent.setType("text/plain");
        activity.startActivity(shareIntent);
    }

    /**
     * Sends one share by channel number as listed on shareInviteCode: 1 sends momentShareUrl as a
     * link, 2, 3, 4 and 6 send defaultShareUrl as text, and 5 sends an image with its own text.
     * Any other number does nothing. Every exception inside, including a missing target activity,
     * is logged and reported with the app_not_found_notification toast.
     */
    public static void shareByChannel(int channel, Activity activity, String momentShareUrl, String defaultShareUrl) {
        try {
            // When APP_PACKAGENAME is either of the two names here and the channel is not 5,
            // defaultShareUrl is replaced by invite-code, app and download lines from string
            // resources followed by momentShareUrl, so the caller's text is not used.
            if ((TextUtils.equals(Constants.APP_PACKAGENAME, "videos.share.rozdhan") || TextUtils.equals(Constants.APP_PACKAGENAME, "game.community.khelog")) && channel != 5)
                defaultShareUrl = String.format(activity.getString(R.string.award_share_invited_code), SharedPrefUtil.getString(activity, "inviteCode", ""))
                        + "\n\n"
                        + String.format(activity.getString(R.string.award_share_app), activity.getString(R.string.app_name))
                        + "\n\n"
                        + String.format(activity.getString(R.string.download_rozbuzz_app_now), activity.getString(R.string.app_name))
                        + "\n" + momentShareUrl;
            if (channel == 1) {//facebook
                // Channel 1 ignores defaultShareUrl and gives only the parsed momentShareUrl to
                // the Facebook ShareDialog as link content.
                ShareLinkContent content = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(momentShareUrl)).build();
                ShareDialog shareDialog = new ShareDialog(activity);
                shareDialog.show(content);
            } else if (channel == 2) {//whatsapp
                // The installed check comes first so a missing app gets a toast instead of an
                // exception; setPackage then pins the intent to that app.
                if (!CheckUtils.isAppInstalled(activity, "com.whatsapp")) {
                    ToastUtils.showBottomToast(activity, activity.getResources().getString(R.string.app_not_found_notification));
                } else {
                    Intent shareIntent = new Intent();
                    shareIntent.setPackage("com.whatsapp");
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, defaultShareUrl);
                    shareIntent.setType("text/plain");
                    activity.startActivity(shareIntent);
                }
            } else if (channel == 3) {//sms
                // ACTION_SENDTO with an empty smsto: address opens an SMS app with no recipient,
                // and the sms_body extra pre-fills the message.
                Intent shareIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                shareIntent.putExtra("sms_body", defaultShareUrl);
                activity.startActivity(shareIntent);
            } else if (channel == 4) {//more
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, defaultShareUrl);
                shareIntent.setType("text/plain");
                // createChooser makes the system picker appear each time, here with an empty
                // title.
                activity.startActivity(Intent.createChooser(shareIntent, ""));
            } else if (channel == 6) {//Messenger
                if (!CheckUtils.isAppInstalled(activity, ShareTargets.messengerPackage)) {
                    ToastUtils.showBottomToast(activity, activity.getResources().getString(R.string.app_not_found_notification));
                } else {
                    Intent shareIntent = new Intent();
                    shareIntent.setPackage(ShareTargets.messengerPackage);
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, defaultShareUrl);
                    shareIntent.setType("text/plain");
                    // FLAG_ACTIVITY_NEW_TASK starts the target in its own task rather than on top
                    // of this activity's task.
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(shareIntent);
                }
            } else if (5 == channel) {//share image
                // Uses the same three resource strings as the rewrite at the top, but ends with a
                // newline and carriage return; the download address and invite code are added
                // below.
                String textContent = String.format(activity.getString(R.string.award_share_invited_code), SharedPrefUtil.getString(activity, "inviteCode", ""))
                        + "\n\n"
                        + String.format(activity.getString(R.string.award_share_app), activity.getString(R.string.app_name))
                        + "\n\n"
                        + String.format(activity.getString(R.string.download_rozbuzz_app_now), activity.getString(R.string.app_name))
                        + "\n\r";
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                // The stream is the asset img_share.jpg copied to external storage;
                // getShareImageUri gives null if the copy fails, and the intent is still sent.
                shareIntent.putExtra(Intent.EXTRA_STREAM, getShareImageUri(activity, "img_share.jpg"));
                // The receiving app is granted read access to the URI, which a FileProvider URI
                // needs.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.setType("image/*");
                // The same text goes into sms_body and EXTRA_TEXT so SMS apps and other receivers
                // both see it.
                shareIntent.putExtra("sms_body", textContent + Constants.AWARD_SHAREURL_DOWNLOAD + SharedPrefUtil.getString(activity, "inviteCode", ""));
                shareIntent.putExtra(Intent.EXTRA_TEXT, textContent + Constants.AWARD_SHAREURL_DOWNLOAD + SharedPrefUtil.getString(activity, "inviteCode", ""));
                activity.startActivity(Intent.createChooser(shareIntent, ""));
            }
        } catch (Exception e) {
            // Whatever the real cause, the message is logged at info level and the user sees
            // app_not_found_notification.
            L.i("Exception", e.getMessage());
            ToastUtils.showBottomToast(activity, activity.getString(R.string.app_not_found_notification));
        }
    }

    /**
     * Decodes an asset file into a Bitmap; if opening or decoding throws, the stack trace is
     * printed and null is returned.
     */
    private static Bitmap loadAssetBitmap(Context mContext, String fileName) {
        Bitmap image = null;
        AssetManager mngr = mContext.getResources().getAssets();
        InputStream is = null;
        try {
            is = mngr.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return image;
    }

    /**
     * copy the asset image to external storage and return its uri
     */
    private static Uri getShareImageUri(Context mContext, String imageName) {
        // Fixed location: a share folder at the root of external storage, named after the asset,
        // so each call overwrites the previous copy.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/share/" + imageName;
        Bitmap bitmap;
        try {
            bitmap = loadAssetBitmap(mContext, imageName);
            // Parent folders are created before saving; the existence test below decides whether
            // the copy counts as done.
            new File(path).getParentFile().mkdirs();
            ImageUtils.saveBitmap(bitmap, path, 100);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Null comes back both when saving threw and when no file exists afterwards, so callers
        // get either a URI to an existing file or null.
        if (!new File(path).exists()) {
            return null;
        }

        String url = new File(path).getPath();
        // from Android 7 a file link may not leave the app: it goes out through the app's FileProvider
        Uri imageUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(mContext, Constants.APP_FILEPROVIDER, new File(url)) : Uri.fromFile(new File(url));

        return imageUri;
    }
}
