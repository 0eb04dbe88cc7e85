package com.solvivo.lib_apidata.http;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.b_2;
import com.google.gson.e;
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
import com.solvivo.lib_apidata.http.interceptor.SignHeaderInterceptor;
import com.solvivo.lib_apidata.http.tools.NullOnEmptyConverterFactory;
import com.solvivo.lib_apidata.http.tools.NullStringToEmptyAdapterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.f;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.p;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class CleanRetrofit {

    private static final int CACHE_SIZE_BYTES = 1024 * 1024 * 10;
    String BASE_URL = Constants.BASE_URL;
    String LOG_URL = Constants.LOG_URL;
    String AWARD_URL = Constants.AWARD_URL;
    String PUSH_URL = Constants.PUSH_URL;
    String SHARE_URL = Constants.SHARE_URL;
    String SMS_URL = "https://otp-test.example/";
    String AD_URL = Constants.AD_URL;

    private Context mContext;

    private CommonAPI service;
    private PushAPI pushService;
    private ShareAPI shareService;
    private LogAPI logService;
    private SMSServiceApi smsService;
    private AwardApI awardService;
    private AdAPI adService;
    private p commonHttpClient;
    private p signHttpClient;
    private Retrofit.Builder retrofitBuilder;

    CleanRetrofit(Context context) {
        mContext = context.getApplicationContext();

        if (Constants.APP_VER.endsWith(".111")) {
            BASE_URL = Constants.BASE_URL_TEST;
            LOG_URL = Constants.LOG_URL_TEST;
            AWARD_URL = Constants.AWARD_URL_TEST;
            PUSH_URL = Constants.PUSH_URL_TEST;
            AD_URL = Constants.AD_URL_TEST;
        }

        NullOnEmptyConverterFactory converterFactory = new NullOnEmptyConverterFactory();
        RxJavaCallAdapterFactory adapterFactory = RxJavaCallAdapterFactory.create();
        GsonConverterFactory gsonConverterFactory = GsonConverterFactory.create(new e()
                .a(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(b_2 f) {
                        return false;
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }
                })
                .a(new NullStringToEmptyAdapterFactory())
                .a());

        commonHttpClient = getHttpClient(false);
        signHttpClient = getHttpClient(true);
        retrofitBuilder = new Retrofit.Builder()
                .addConverterFactory(converterFactory)
                .addConverterFactory(gsonConverterFactory)
                .addCallAdapterFactory(adapterFactory);
    }


    private p getHttpClient(boolean needSign) {
        p.a_2 builder = new p.a_2()
                .a(new okhttp3.b_2(mContext.getCacheDir(), CACHE_SIZE_BYTES))
                .a(30, TimeUnit.SECONDS)
                .b(30, TimeUnit.SECONDS)
                .c(30, TimeUnit.SECONDS)
                .a(new f(5, 60, TimeUnit.SECONDS));
        builder.a(new AddBasicParamsInterceptor(mContext))
                .a(new ReceivedCookiesInterceptor(mContext))
                .a(new AddCookiesInterceptor(mContext));
        if (needSign && !TextUtils.isEmpty(Constants.APP_KEY) && !TextUtils.isEmpty(Constants.SECRET)) {
            builder.a(new RequestEncryptInterceptor())
                    .a(new AuthorizationInterceptor(mContext))
                    .a(new SignHeaderInterceptor(mContext));
        }
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();

        return builder.a(new AddHeaderInterceptor()).a(interceptor).a();
    }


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
