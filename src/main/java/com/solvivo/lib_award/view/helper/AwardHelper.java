/*
 * Helpers for the invite-code flow: binding a code through AwardRepository and extracting a code
 * from a scanned link. The bind request runs on an IO thread and reports on the main thread with a
 * toast for each outcome. Success also opens the success web page, posts an "inviteCode_success"
 * event and calls the optional listener. A static isBinding flag shared by all callers drops any
 * bind requested while one is in flight.
 */
package com.solvivo.lib_award.view.helper;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.repository.AwardRepository;
import com.solvivo.lib_apidata.utils.L;
import com.solvivo.lib_common.R;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.event.EventBus;
import com.solvivo.lib_common.router.RouteNavigator;
import com.solvivo.lib_common.utils.ToastUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AwardHelper {
    public static final String TAG = AwardHelper.class.getSimpleName();
    /**
     * Set before the request and cleared in both the response and the failure path.
     */
    private static boolean isBinding;

    public static void bindInvitedCode(final Context context, String inviteCode, final AwardClickListener listener) {
        // A call made while a bind is pending returns with no toast and no callback.
        if (!isBinding) {
            isBinding = true;
            new AwardRepository(context).bindInvited(inviteCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DefaultSubscriber<BaseEntity<String>>() {
                        @Override
                        protected void onResponse(BaseEntity<String> result) {
                            handleBindResult(result);
                        }

                        @Override
                        protected void onFailure(Exception e) {
                            // Network failures only reset the flag; no message is shown.
                            isBinding = false;
                        }

                        protected void handleBindResult(BaseEntity<String> result) {
                            isBinding = false;
                            // Success needs both isSucc() and code 0; anything else is handled by
                            // code below.
                            if(result.isSucc()&&result.getCode()==0){
                                ToastUtils.showBottomToast(context, context.getString(R.string.toast_sub_success));
                                RouteNavigator.openAwardWeb(Constants.ADD_CODE_SUCCESS);
                                EventBus.getInstance().post(new Event("inviteCode_success"));
                                if (listener != null) {
                                    listener.addInvitedCodeCallBack();
                                }
                            }else {
                                // Codes 21, 22 and 23 each have their own message. Any other code,
                                // including 0 with isSucc false, shows the invalid-code message.
                                switch (result.getCode()){
                                    case 21:
                                        ToastUtils.showBottomToast(context, context.getString(R.string.invalid_invitation_code));
                                        break;
                                    case 22:
                                        ToastUtils.showBottomToast(context, context.getString(R.string.account_al));
                                        break;
                                    case 23:
                                        ToastUtils.showBottomToast(context, context.getString(R.string.device_al));
                                        break;
                                     default:
                                         ToastUtils.showBottomToast(context, context.getString(R.string.invalid_invitation_code));
                                         break;
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Returns "" for empty input or for any link that fails the package check.
     */
    public static String parseScanResult(Context context,String scanResult ){
        String resultReal = "";
        if(!TextUtils.isEmpty(scanResult)) {
            // Only encoded '=' and '&' are decoded, so a query encoded once becomes readable. For
            // example, ?id%3Dpkg%26utm_content%3DABC turns into ?id=pkg&utm_content=ABC.
            scanResult = scanResult.replace("%3D","=");
            scanResult = scanResult.replace("%26","&");
            Uri uri = Uri.parse(scanResult);
            L.d(TAG, "scanResult: "+uri);
            String resultType = "";
            try {
                // getQueryParameter throws for opaque URIs such as "tel:123". That case leaves
                // resultType empty and ends in the error toast.
                resultType = uri.getQueryParameter("id");
            } catch (Exception e) {
            }
            //扫码得到的结果如果符合解析的标准，进行解析返回，如果不符合直接提示二维码解析错误
            if ((!TextUtils.isEmpty(resultType)) &&
                    TextUtils.equals(Constants.APP_PACKAGENAME, resultType)) {
                // Accepted only when the id parameter equals the app package name. Its utm_content
                // value becomes the result, and a missing value turns into "" rather than null.
                resultReal = uri.getQueryParameter("utm_content");
                if (TextUtils.isEmpty(resultReal)) {
                    resultReal = "";
                }
            } else {
                // The toast appears only for a non-matching link; empty input returns "" silently.
                ToastUtils.showBottomToast(context, context.getString(R.string.qr_error));
            }
        }
        return resultReal;
    }

    /**
     * Called only after a bind that succeeded with code 0.
     */
    public interface AwardClickListener {
        void addInvitedCodeCallBack();
    }
}
