/*
 * Sends ad event logs to the server through AdRepository.sendLog, with each public method fixing a
 * different numeric log type. One repository, built lazily from the application context, is shared
 * by every call, and getStatusHolder hands out one shared AdJsonBuilder. Each request is
 * subscribed on the RxJava io scheduler and its callbacks run on the Android main thread. The
 * device id comes from the "did" preference for types 7, 4 and 3, and from CheckUtils.getDID for
 * the others. The source argument is "0" except in logCode2, which passes the caller's source.
 */
package com.solvivo.lib_mkit_advertise;

import android.content.Context;
import android.util.Log;

import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.repository.AdRepository;
import com.solvivo.lib_apidata.utils.CheckUtils;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;

import org.json.JSONArray;

/**
 * 广告日志上报，不同方法对应不同的日志类型
 */
public class AdLogger {

    /**
     * Null until the first log call reaches getRepository, then reused by all later calls.
     */
    private static AdRepository repository;
    private static AdJsonBuilder statusHolder = new AdJsonBuilder();

    /**
     * Wraps the application context rather than the passed one, so the static repository does not
     * keep the calling Activity alive.
     */
    private static AdRepository getRepository(Context context){
        if(repository == null){
             repository = new AdRepository(context.getApplicationContext());
        }
        return repository;
    }

    /**
     *
     * 获取状态持有的实例
     */
    public static AdJsonBuilder getStatusHolder() {
        // The field is already set at class load, so this branch only runs if it was set to null;
        // otherwise every caller shares the same instance.
        if(statusHolder ==null){
            statusHolder = new AdJsonBuilder();
        }
        return statusHolder;
    }

    public static void logCode7(Context context, JSONArray array, String adId, String adType) {
        // Reads the stored device id, or the literal "notset" when no value has been saved under
        // "did".
        String did = SharedPrefUtil.getString(context, "did", "notset");
        // The arguments are the device id, source "0", the JSON payload, log type 7, the ad id and
        // the ad type. Both callbacks are empty, so success and failure are both dropped without
        // effect.
        getRepository(context).sendLog(did, "0", array, 7, adId, adType)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>() {
                    @Override
                    protected void onResponse(String response) {

                    }

                    @Override
                    protected void onFailure(Exception e) {

                    }
                });
    }


    public static void logCode4(Context context, JSONArray array, String adId, String adType) {
        String did = SharedPrefUtil.getString(context, "did", "notset");
        // Same request shape as logCode7, but with log type 4.
        getRepository(context).sendLog(did, "0", array, 4, adId, adType)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>() {
                    @Override
                    protected void onResponse(String response) {

                    }

                    @Override
                    protected void onFailure(Exception e) {

                    }
                });
    }


    public static void logCode3(Context context, JSONArray array, String adId, String adType) {
        String did = SharedPrefUtil.getString(context, "did", "notset");
        // Same request shape as logCode7, but with log type 3.
        getRepository(context).sendLog(did, "0", array, 3, adId, adType)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>() {
                    @Override
                    protected void onResponse(String response) {

                    }

                    @Override
                    protected void onFailure(Exception e) {

                    }
                });
    }

    public static void logCodeDid5(Context context, JSONArray array, String adId, String adType) {
        // Takes the device id from CheckUtils.getDID instead of the "did" preference read by
        // logCode7, logCode4 and logCode3.
        getRepository(context).sendLog(CheckUtils.getDID(context), "0", array, 5, adId, adType)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>() {
                    @Override
                    protected void onResponse(String response) {

                    }

                    @Override
                    protected void onFailure(Exception e) {

                    }
                });
    }

    public static void logCodeDid1(Context context, JSONArray array, String adId, String adType) {
        // Log type 1, with the device id from CheckUtils.getDID.
        getRepository(context).sendLog(CheckUtils.getDID(context), "0", array, 1,  adId, adType)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>() {
                    @Override
                    protected void onResponse(String response) {

                    }

                    @Override
                    protected void onFailure(Exception e) {

                    }
                });
    }


    /**
     * 错误日志上报
     */
    public static void logErrorCode6(Context context, JSONArray array, String adId, String adType) {
        // Log type 6 is the only request here whose outcome is written to logcat.
        getRepository(context).sendLog(CheckUtils.getDID(context), "0", array,  6,adId, adType)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>() {
                    @Override
                    protected void onResponse(String response) {
                        Log.d("errorlog", "onResponse: " + response);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        // Failures use the same tag and "onResponse:" prefix as successes, so only
                        // the exception text tells them apart.
                        Log.d("errorlog", "onResponse: " + e);
                    }
                });
    }

    /**
     * 广告日志接口
     */
    public static void logCode2(Context context, String source, JSONArray array, String adId, String adType) {
        // The only method whose source is supplied by the caller rather than fixed at "0".
        getRepository(context).sendLog(CheckUtils.getDID(context), source, array, 2, adId, adType)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>() {
                    @Override
                    protected void onResponse(String response) {

                    }

                    @Override
                    protected void onFailure(Exception e) {

                    }
                });
    }


}
