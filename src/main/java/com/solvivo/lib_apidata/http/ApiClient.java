/*
 * Hands out one process-wide Retrofit proxy per backend API, building each on first request
 * through a new CleanRetrofit made from the application context, so no Activity is kept alive by a
 * static field. Each getter has its own volatile field and locks on its own interface's Class
 * object, so creating one service never waits on another. Each CleanRetrofit built here makes its
 * own OkHttp clients, but all of them use the one static HTTP cache kept by CleanRetrofit.
 */
package com.solvivo.lib_apidata.http;

import android.content.Context;

import com.solvivo.lib_apidata.api.AdAPI;
import com.solvivo.lib_apidata.api.AwardApI;
import com.solvivo.lib_apidata.api.CommonAPI;
import com.solvivo.lib_apidata.api.LogAPI;
import com.solvivo.lib_apidata.api.PushAPI;
import com.solvivo.lib_apidata.api.SMSServiceApi;
import com.solvivo.lib_apidata.api.ShareAPI;

public class ApiClient {

    private ApiClient() {
    }

    /**
     * Volatile so that a thread that reads a non-null value also sees the fully built proxy behind
     * it, which the unlocked first check in the getters relies on.
     */
    private static volatile CommonAPI sCommonAPI;
    private static volatile SMSServiceApi smsServiceAPI;
    private static volatile ShareAPI sShareAPI;
    private static volatile LogAPI sLogAPI;
    private static volatile PushAPI sPushAPI;
    private static volatile AdAPI adAPI;
    private static volatile AwardApI sAwardApI;


    /**
     * The outer null check skips the lock once the proxy exists. The inner check stops a thread
     * that was waiting on the lock from building a second CleanRetrofit after another thread has
     * already set the field.
     */
    public static CommonAPI getService(Context context) {
        if (sCommonAPI == null) {
            synchronized (CommonAPI.class) {
                if (sCommonAPI == null) {
                    sCommonAPI = new CleanRetrofit(context.getApplicationContext()).getService();
                }
            }
        }
        return sCommonAPI;
    }

    public static ShareAPI getShareService(Context context) {
        if (sShareAPI == null) {
            synchronized (ShareAPI.class) {
                if (sShareAPI == null) {
                    sShareAPI = new CleanRetrofit(context.getApplicationContext()).getShareService();
                }
            }
        }
        return sShareAPI;
    }


    public static LogAPI getLogService(Context context) {
        if (sLogAPI == null) {
            synchronized (LogAPI.class) {
                if (sLogAPI == null) {
                    sLogAPI = new CleanRetrofit(context.getApplicationContext()).getLogService();
                }
            }
        }
        return sLogAPI;
    }

    public static PushAPI getPushService(Context context) {
        if (sPushAPI == null) {
            synchronized (PushAPI.class) {
                if (sPushAPI == null) {
                    sPushAPI = new CleanRetrofit(context.getApplicationContext()).getPushService();
                }
            }
        }
        return sPushAPI;
    }

    public static SMSServiceApi getSmsService(Context context) {
        if (smsServiceAPI == null) {
            synchronized (SMSServiceApi.class) {
                smsServiceAPI = new CleanRetrofit(context.getApplicationContext()).getSmsService();
            }
        }
        return smsServiceAPI;
    }

    public static AwardApI getAwardService(Context context) {
        if (sAwardApI == null) {
            synchronized (AwardApI.class) {
                sAwardApI = new CleanRetrofit(context.getApplicationContext()).getAwardService();
            }
        }
        return sAwardApI;
    }


    public static AdAPI getAdService(Context context) {
        if (adAPI == null) {
            synchronized (AdAPI.class) {
                adAPI = new CleanRetrofit(context.getApplicationContext()).getAdService();
            }
        }
        return adAPI;
    }

}
