/*
 * Shows the update prompt for a server UpdateResult and carries out the user's choice. show stores
 * the result and callback, builds an UpdateDialog, picks the message for the current skin language
 * and wires three listeners. Confirm either starts DownloadApkService for a direct .apk link or
 * opens the link through ACTION_VIEW. The cancel button and cancelling the dialog both report a
 * decline. Each choice is reported through sendFeedback, and for upgrade type 4 every choice ends
 * in callback.exit().
 */
package com.solvivo.lib_common.update;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.solvivo.lib_apidata.entities.UpdateResult;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.repository.SettingRepository;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_common.widget.UpdateDialog;

import rx.android.schedulers.AndroidSchedulers;

public class UpdateHelper {
    private Context context;
    private UpdateResult updateResult;
    private UpdateCallback callback;

    public UpdateHelper(Context context) {
        this.context = context;
    }

    /**
     * A null result returns before any dialog is built. The listeners read updateResult and
     * callback from fields when clicked, so a later show() call changes what an earlier dialog's
     * listeners use.
     */
    public void show(UpdateResult updateResult, final UpdateCallback callback) {
        this.updateResult = updateResult;
        this.callback = callback;
        if (null == this.updateResult)
            return;
        final UpdateDialog dialog = new UpdateDialog(context, updateResult.getUpgradeType());
        // Codes with no case, such as "4" or "9", fall back to English, the same as "0".
        switch (LangUtils.getSkinLangCode(context)) {
            case "0":
                dialog.setMessage(updateResult.getEnglish());
                break;
            case "1":
                dialog.setMessage(updateResult.getHindi());
                break;
            case "2":
                dialog.setMessage(updateResult.getMarathi());
                break;
            case "3":
                dialog.setMessage(updateResult.getTamil());
                break;
            case "5":
                dialog.setMessage(updateResult.getTelugu());
                break;
            case "6":
                dialog.setMessage(updateResult.getKannada());
                break;
            case "7":
                dialog.setMessage(updateResult.getGujarati());
                break;
            case "8":
                dialog.setMessage(updateResult.getPunjabi());
                break;
            case "10":
                dialog.setMessage(updateResult.getMalayalam());
                break;
            default:
                dialog.setMessage(updateResult.getEnglish());
                break;
        }
        // Computed once, so all three listeners report the same id even if a later show() replaces
        // updateResult.
        final String upgradeId = "" + updateResult.getTargetVersion().getId();

        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status 2 is sent as soon as confirm is tapped, before any download starts.
                sendFeedback(upgradeId, String.valueOf(2));
                String apkUrl = UpdateHelper.this.updateResult.getTargetVersion().getUrl();
                // Only URLs ending exactly in ".apk" are downloaded inside the app, with the file
                // name set to appName-version; the service appends ".apk" to it. Any other URL is
                // handed to ACTION_VIEW.
                if (apkUrl.endsWith(".apk")) {
                    DownloadApkService.startDownload(context, apkUrl, upgradeId,
                            UpdateHelper.this.updateResult.getTargetVersion().getMd5Key(), UpdateHelper.this.updateResult.getTargetVersion().getAppName() + "-" + UpdateHelper.this.updateResult.getTargetVersion().getVersion());
                } else {
                    Uri uri = Uri.parse(apkUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                }

                // For type 4 the dialog stays open, and the caller is asked to exit instead.
                if (UpdateHelper.this.updateResult.getUpgradeType() != 4) {
                    dialog.dismiss();
                } else if (UpdateHelper.this.callback != null) {
                    UpdateHelper.this.callback.exit();
                }
            }
        });
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cancel button reports status 1, dismisses the dialog and, for type 4, asks
                // the caller to exit.
                sendFeedback(upgradeId, String.valueOf(1));
                dialog.dismiss();
                if (UpdateHelper.this.updateResult.getUpgradeType() == 4 && UpdateHelper.this.callback != null) {
                    UpdateHelper.this.callback.exit();
                }
            }
        });
        // Handles the dialog itself being cancelled and reports the same decline as the cancel
        // button.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                sendFeedback(upgradeId, String.valueOf(1));
                if (UpdateHelper.this.updateResult.getUpgradeType() == 4 && UpdateHelper.this.callback != null) {
                    UpdateHelper.this.callback.exit();
                }
            }
        });
    }

    /**
     * Runs the request on the IO scheduler and delivers on the main thread. Both the reply and any
     * failure are ignored.
     */
    private void sendFeedback(String upgradeId, String status) {
        new SettingRepository(context).updateFeedback(upgradeId, status).subscribeOn(rx.schedulers.Schedulers
                .io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<Void>() {

            @Override
            protected void onResponse(Void reply) {
                ignoreResponse(reply);
            }

            protected void ignoreResponse(Void reply) {

            }

            @Override
            protected void onFailure(Exception e) {

            }
        });
    }

    /**
     * Called when a type 4 prompt is confirmed or declined, provided a callback was passed to
     * show().
     */
    public interface UpdateCallback {
        void exit();
    }
}
