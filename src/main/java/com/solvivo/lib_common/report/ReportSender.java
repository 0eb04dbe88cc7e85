/*
 * Sends event, timing, push and user-open logs to the server through KSReportRepository. When
 * built with logging enabled, it also records each event id through Analytics before the request.
 * Instances come only from Builder. Each send method runs the request on the io scheduler, handles
 * the reply on the main thread and ignores the result. fetchPushData requests push data and drops
 * the reply.
 */
package com.solvivo.lib_common.report;

import android.content.Context;

import com.solvivo.lib_apidata.entities.PushData;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.repository.KSReportRepository;
import com.solvivo.lib_common.utils.Analytics;

/**
 * 日志上报
 */
public class ReportSender {

    /**
     * Holds the application context, not the caller's own, so a sender does not keep an activity
     * or receiver context alive.
     */
    private Context appContext;
    private KSReportRepository repository;
    /**
     * Set once by Builder. It controls only the local Analytics call; the server request is sent
     * either way.
     */
    private boolean enableLog;

    /**
     * Private, so instances can only come from the two-argument constructor, which is reached
     * through Builder.
     */
    private ReportSender(){}

    private ReportSender(Context context, boolean enableLog) {
        this.appContext = context.getApplicationContext();
        this.repository = new KSReportRepository(appContext);
        this.enableLog = enableLog;
    }

    /**
     * 事件日志
     */

    public void sendEventLog(String eventId, String clientSource, String title) {
        if (enableLog) {
            Analytics.logEvent(appContext, eventId);
        }
        // An event log sends empty strings for both trailing fields.
        repository.sendLog(eventId, clientSource, title, "", "")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    protected void onResponse(Void data) {

                    }

                    @Override
                    protected void onFailure(Exception exception) {

                    }
                });
    }

    public void sendUserOpenLog(String eventId, String conentUrl) {
        if (enableLog) {
            Analytics.logEvent(appContext, eventId);
        }
        // User-open logs always use "user_open" as the client source and "1" as the title.
        repository.sendLog(eventId, "user_open", "1", "", conentUrl)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    protected void onResponse(Void data) {

                    }

                    @Override
                    protected void onFailure(Exception exception) {

                    }
                });
    }

    /**
     * 上报时长
     */

    public void sendTimedLog(String eventId, String clientSource, String title, String conentUrl, long time) {
        if (enableLog) {
            Analytics.logEvent(appContext, eventId);
        }
        // Uses the six-argument sendLog, which also carries the duration in time.
        repository.sendLog(eventId, clientSource, title, conentUrl, "", time)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    protected void onResponse(Void data) {

                    }

                    @Override
                    protected void onFailure(Exception exception) {

                    }
                });
    }

    public void sendSimpleLog(String eventId) {
        if (enableLog) {
            Analytics.logEvent(appContext, eventId);
        }
        // Sends an empty client source and the title "1".
        repository.sendLog(eventId, "", "1", "", "")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    protected void onResponse(Void data) {

                    }

                    @Override
                    protected void onFailure(Exception exception) {

                    }
                });
    }

    /**
     * 上报推送日志
     * @param eventId push_rec/push_read
     */
    public void sendPushLog(String eventId, String tid, String type) {
        if (enableLog) {
            Analytics.logEvent(appContext, eventId);
        }
        // Unlike the other sends, this goes through pushSendLog, which takes only the event id,
        // tid and type.
        repository.pushSendLog(eventId, tid, type)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    protected void onResponse(Void data) {

                    }

                    @Override
                    protected void onFailure(Exception exception) {

                    }
                });
    }

    public void fetchPushData(String url) {
        // Makes no Analytics call even when logging is enabled, and the PushData reply reaches an
        // empty callback.
        repository.pushData(url)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<PushData>() {
                    @Override
                    protected void onResponse(PushData data) {
                    }

                    @Override
                    protected void onFailure(Exception exception) {

                    }
                });
    }



    public final static class Builder {
        /**
         * False unless enableLogging is called.
         */
        private boolean enabled;

        public Builder enableLogging() {
            this.enabled = true;
            return this;
        }

        public ReportSender build(Context ctx) {
            // Each build creates a new sender with its own repository.
            return new ReportSender(ctx, enabled);
        }
    }
}
