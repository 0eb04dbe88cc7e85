/*
 * Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, the pre-v20 API), which
 * Maven Central does not serve. Plain: no ad is ever requested or loaded; every load tells its
 * listener, on the main thread, that no ad came (ERROR_CODE_NO_FILL). Only the members the app uses.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }

    /** Answers a load: later, on the main thread, the listener set by then hears that no ad came. */
    interface ListenerSource {
        AdListener getAdListener();
    }

    static void answerNoFill(final ListenerSource source) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = source.getAdListener();
                if (listener != null) {
                    listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }
}
