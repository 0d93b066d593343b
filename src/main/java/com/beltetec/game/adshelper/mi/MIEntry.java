/*
 * Initialises the mediation SDK at application start, reading the app id, key and name from the
 * manifest's meta-data under the three beltetec keys. The debug flag turns on both debug and
 * staging mode, first in the SDK config and again when config init succeeds. The activity-create
 * and terminate hooks do nothing.
 */
package com.beltetec.game.adshelper.mi;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.beltetec.game.common.IEntry;
import com.beltetec.game.common.ROFLUtils;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

public class MIEntry implements IEntry {

    private static final String ROFL_MI_APPID = "beltetec.mi-appid";
    private static final String ROFL_MI_APPKEY = "beltetec.mi-appkey";
    private static final String ROFL_MI_APPNAME = "beltetec.mi-appname";

    @Override
    public void onApplicationCreate(Context context, final boolean debug) {
        ApplicationInfo appInfo;
        try {
            // GET_META_DATA is needed for metaData to be filled. If the package or the meta-data
            // bundle is missing, the call throws, the catch below prints the trace and the SDK is
            // left uninitialised.
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String appId = appInfo.metaData.getString(ROFL_MI_APPID);
            String appKey = appInfo.metaData.getString(ROFL_MI_APPKEY);
            String appName = appInfo.metaData.getString(ROFL_MI_APPNAME);

            MiMoNewSdk.init(context, appId, appName,
                    new MIMOAdSdkConfig.Builder().setDebug(debug).setStaging(debug).build(),
                    new IMediationConfigInitListener() {
                        @Override
                        public void onSuccess() {
                            ROFLUtils.debugLog("MI mediation config init success.");
                            MiMoNewSdk.setDebugLog(debug);
                            MiMoNewSdk.setStaging(debug);
                        }
                        @Override
                        public void onFailed(int errorCode) {
                            // A failure is only logged; nothing here retries init.
                            ROFLUtils.errorLog("MI mediation config init failed..." + errorCode);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onApplicationTerminate(Context context) {
    }

    @Override
    public void onActivityCreate(Activity activity, boolean debug) {
    }
}
