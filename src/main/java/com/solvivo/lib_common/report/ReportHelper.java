/*
 * Sends one-off reports to the server through MkitReportRepository. Each method builds a new
 * repository from the given context, runs the request on the RxJava io scheduler and handles the
 * reply on the Android main thread. Only two replies are used: a successful first-install report
 * clears a stored flag, and the read-status report writes its result to the log.
 */
package com.solvivo.lib_common.report;

import android.content.Context;
import android.util.Log;

import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.ReadStatus;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.repository.MkitReportRepository;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;

public class ReportHelper {

    public static void reportVideoPlay(Context context, String tid, String duration,
                                       int type, int sec, int timelength, int videoPlayType) {
        // A new repository is built for each call, and neither it nor the subscription is kept.
        MkitReportRepository repository = new MkitReportRepository(context);
        repository.reportVideoPlay(tid, duration, type, sec, timelength, videoPlayType)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {
                    // Both callbacks are empty, so the reply and any error are dropped.
                    @Override
                    protected void onResponse(Void data) {
                    }

                    @Override
                    protected void onFailure(Exception exception) {
                    }
                });
    }

    public static void reportFirstInstall(final Context context, String deviceId, int installType,
                                         String udit, int userId, String prdId) {
        MkitReportRepository repository = new MkitReportRepository(context);
        repository.reportFirstInstall(deviceId, installType, udit, userId, prdId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    protected void onResponse(Void data) {
                        // Runs only on success, so after a failed report the
                        // "deepLink_firstInstall" flag keeps its previous value.
                        SharedPrefUtil.saveBoolean(context, "deepLink_firstInstall", false);
                    }

                    @Override
                    protected void onFailure(Exception exception) {
                    }
                });
    }

    public static void reportReadStatus(Context context, String tid, int readTypeSource, int type, String client_luuid,
                                        String clientUrl, ReadStatus readStatus) {
        MkitReportRepository repository = new MkitReportRepository(context);
        repository.readStatus(tid, readTypeSource, type, client_luuid, clientUrl, readStatus)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity>() {

                    @Override
                    protected void onResponse(BaseEntity data) {
                        // Both outcomes are logged at error level under the tag "tag": the reply
                        // message on success and the exception message on failure.
                        Log.e("tag", "------------>>>" + data.getMsg());
                    }

                    @Override
                    protected void onFailure(Exception exception) {
                        Log.e("tag", "------------>>>" + exception.getMessage());

                    }

                });
    }
}
