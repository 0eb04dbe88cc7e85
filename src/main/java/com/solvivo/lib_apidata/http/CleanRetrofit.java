/*
 * Builds Retrofit service proxies for each backend, putting a shared Gson and RxJava setup on one
 * of two OkHttp clients. The constructor picks the base URLs, builds a plain client and a signing
 * client, and prepares one Retrofit.Builder. Each getter then sets its URL and client on that
 * builder, builds the proxy and caches it in a field. The common, award and ad services use the
 * signing client, while share, log, push and SMS use the plain one.
 */
package com.solvivo.lib_apidata.http;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.GsonBuilder;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.api.AdAPI;
import com.solvivo.lib_apidata.api.AwardApI;
import com.solvivo.lib_apidata.api.CommonAPI;
import com.solvivo.lib_apidata.api.LogAPI;
import com.solvivo.lib_apidata.api.PushAPI;
import com.solvivo.lib_apidata.api.SMSServiceApi;
import com.solvivo.lib_apidata.api.ShareAPI;
import com.solvivo.lib_apidata.http.interceptor.AddBasicParamsInterceptor;
import com.solvivo.lib_apidata.http.interceptor.AddCookiesInterceptor;
import com.solvivo.lib_apidata.http.interceptor.AddHeaderInterceptor;
import com.solvivo.lib_apidata.http.interceptor.AuthorizationInterceptor;
import com.solvivo.lib_apidata.http.interceptor.ReceivedCookiesInterceptor;
import com.solvivo.lib_apidata.http.interceptor.RequestEncryptInterceptor;
import com.solvivo.lib_apidata.http.interceptor.ServerHostInterceptor;
import com.solvivo.lib_apidata.http.interceptor.SignHeaderInterceptor;
import com.solvivo.lib_apidata.http.tools.NullOnEmptyConverterFactory;
import com.solvivo.lib_apidata.http.tools.NullStringToEmptyAdapterFactory;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class CleanRetrofit {

    /**
     * 1024 * 1024 * 10 = 10,485,760 bytes, the most the on-disk OkHttp cache may hold before it
     * evicts entries.
     */
    private static final int CACHE_SIZE_BYTES = 1024 * 1024 * 10;
    /**
     * Static, so every instance and every client it builds share one Cache object over the same
     * directory. It is created lazily in getHttpCache.
     */
    private static Cache sHttpCache;
    /**
     * These defaults come from Constants. The constructor may overwrite them before any getter
     * reads them.
     */
    String BASE_URL = Constants.BASE_URL;
    String LOG_URL = Constants.LOG_URL;
    String AWARD_URL = Constants.AWARD_URL;
    String PUSH_URL = Constants.PUSH_URL;
    String SHARE_URL = Constants.SHARE_URL;
    String SMS_URL = Constants.SMS_URL;
    String AD_URL = Constants.AD_URL;

    private Context mContext;

    private CommonAPI service;
    private PushAPI pushService;
    private ShareAPI shareService;
    private LogAPI logService;
    private SMSServiceApi smsService;
    private AwardApI awardService;
    private AdAPI adService;
    private OkHttpClient commonHttpClient;
    private OkHttpClient signHttpClient;
    private Retrofit.Builder retrofitBuilder;

    CleanRetrofit(Context context) {
        mContext = context.getApplicationContext();

        // When the version string ends in ".111", five base URLs switch to their test values.
        // SHARE_URL and SMS_URL keep the values set above in either case.
        if (Constants.APP_VER.endsWith(".111")) {
            BASE_URL = Constants.BASE_URL_TEST;
            LOG_URL = Constants.LOG_URL_TEST;
            AWARD_URL = Constants.AWARD_URL_TEST;
            PUSH_URL = Constants.PUSH_URL_TEST;
            AD_URL = Constants.AD_URL_TEST;
        }

        // Retrofit asks converter factories in the order they were added, so this factory is tried
        // before Gson for every response body.
        NullOnEmptyConverterFactory converterFactory = new NullOnEmptyConverterFactory();
        RxJavaCallAdapterFactory adapterFactory = RxJavaCallAdapterFactory.create();
        GsonConverterFactory gsonConverterFactory = GsonConverterFactory.create(new GsonBuilder()
                .setExclusionStrategies(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        return false;
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }
                })
                .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory())
                .create());

        // Both clients are built here, before any getter runs, so the getters only choose between
        // them.
        commonHttpClient = getHttpClient(false);
        signHttpClient = getHttpClient(true);
        // All getters reuse this one builder. Each getter sets baseUrl and client again before
        // build(), so settings left by an earlier getter never carry into the next service.
        retrofitBuilder = new Retrofit.Builder()
                .addConverterFactory(converterFactory)
                .addConverterFactory(gsonConverterFactory)
                .addCallAdapterFactory(adapterFactory);
    }


    /**
     * Static and synchronized, so two instances constructed at the same time cannot each open a
     * Cache over the "http_cache" directory under the app cache directory.
     */
    private static synchronized Cache getHttpCache(Context context) {
        if (sHttpCache == null) {
            sHttpCache = new Cache(new File(context.getCacheDir(), "http_cache"), CACHE_SIZE_BYTES);
        }
        return sHttpCache;
    }

    /**
     * Interceptors act on the request in the order added: host, basic params, received and sent
     * cookies, then the three signing steps when present, then AddHeaderInterceptor. Logging comes
     * last, so it sees the request as the others left it.
     */
    private OkHttpClient getHttpClient(boolean needSign) {
        // Up to 5 idle connections are kept for 60 seconds each. Connect, read and write each time
        // out after 30 seconds.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cache(getHttpCache(mContext))
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(5, 60, TimeUnit.SECONDS));
        builder.addInterceptor(new ServerHostInterceptor())
                .addInterceptor(new AddBasicParamsInterceptor(mContext))
                .addInterceptor(new ReceivedCookiesInterceptor(mContext))
                .addInterceptor(new AddCookiesInterceptor(mContext));
        // The signing steps are added only when needSign is true and both APP_KEY and SECRET are
        // non-empty. If either value is empty, the signing client has the same chain as the plain
        // one.
        if (needSign && !TextUtils.isEmpty(Constants.APP_KEY) && !TextUtils.isEmpty(Constants.SECRET)) {
            builder.addInterceptor(new RequestEncryptInterceptor())
                    .addInterceptor(new AuthorizationInterceptor(mContext))
                    .addInterceptor(new SignHeaderInterceptor(mContext));
        }
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();

        return builder.addInterceptor(new AddHeaderInterceptor()).addInterceptor(interceptor).build();
    }


    /**
     * Each getter builds its proxy on the first call and returns that same object on later calls
     * to this instance. This one talks to BASE_URL through the signing client.
     */
    CommonAPI getService() {
        if (service == null) {
            service = retrofitBuilder
                    .baseUrl(BASE_URL)
                    .client(signHttpClient)
                    .build()
                    .create(CommonAPI.class);
        }

        return service;
    }


    ShareAPI getShareService() {
        if (shareService == null) {
            shareService = retrofitBuilder
                    .baseUrl(SHARE_URL)
                    .client(commonHttpClient)
                    .build()
                    .create(ShareAPI.class);
        }

        return shareService;
    }


    LogAPI getLogService() {
        if (logService == null) {
            logService = retrofitBuilder
                    .baseUrl(LOG_URL)
                    .client(commonHttpClient)
                    .build()
                    .create(LogAPI.class);
        }

        return logService;
    }

    PushAPI getPushService() {
        if (pushService == null) {
            pushService = retrofitBuilder
                    .baseUrl(PUSH_URL)
                    .client(commonHttpClient)
                    .build()
                    .create(PushAPI.class);
        }

        return pushService;
    }

    AwardApI getAwardService() {
        if (awardService == null) {
            awardService = retrofitBuilder
                    .baseUrl(AWARD_URL)
                    .client(signHttpClient)
                    .build()
                    .create(AwardApI.class);
        }

        return awardService;
    }

    SMSServiceApi getSmsService() {
        if (smsService == null) {
            smsService = retrofitBuilder
                    .baseUrl(SMS_URL)
                    .client(commonHttpClient)
                    .build()
                    .create(SMSServiceApi.class);
        }

        return smsService;
    }

    AdAPI getAdService() {
        if (adService == null) {
            adService = retrofitBuilder
                    .baseUrl(AD_URL)
                    .client(signHttpClient)
                    .build()
                    .create(AdAPI.class);
        }

        return adService;
    }
}
