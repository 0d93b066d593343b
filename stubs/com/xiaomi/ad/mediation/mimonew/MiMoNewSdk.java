// Stand-in for the Xiaomi ads SDK, an outside ad service: it serves no real ads. init succeeds for
// a non-empty app id; loads fail while it is not initialised or the ad id is empty, and otherwise
// hand over a local ad. Callbacks come on the main thread, as the SDK's do.
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {
    private static final String TAG = "MiMoNewSdk";
    private static volatile boolean sInitialized;
    private static boolean sDebugLog;
    private static boolean sStaging;

    public static void init(Context context, String appId, String appName, MIMOAdSdkConfig config,
                            IMediationConfigInitListener listener) {
        sDebugLog = config.debug;
        sStaging = config.staging;
        sInitialized = appId != null && !appId.isEmpty();
        Log.i(TAG, "init " + appId + " (" + appName + ")" + (sStaging ? " staging" : ""));
        if(sInitialized) {
            listener.onSuccess();
        } else {
            listener.onFailed(MMAdError.ERROR_NOT_INITIALIZED);
        }
    }

    public static void setDebugLog(boolean debug) {
        sDebugLog = debug;
    }

    public static void setStaging(boolean staging) {
        sStaging = staging;
    }

    /** The error that a load of this ad id meets now, or null when it gets an ad. */
    public static MMAdError loadError(String adId) {
        if(!sInitialized) {
            return new MMAdError(MMAdError.ERROR_NOT_INITIALIZED, "sdk not initialised");
        }
        if(adId == null || adId.isEmpty()) {
            return new MMAdError(MMAdError.ERROR_NO_AD_ID, "ad id is empty");
        }
        if(sDebugLog) {
            Log.d(TAG, "ad loaded for " + adId);
        }
        return null;
    }

    /** Runs a callback on the main thread. */
    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
