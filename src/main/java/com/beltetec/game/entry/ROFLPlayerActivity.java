/*
 * Hosts the Unity player and connects it to ads, analytics and entry hooks named in manifest
 * meta-data, then exposes public methods that forward ad requests to an AdsHelper as coded
 * messages and analytics calls to an optional IAnalytics. Ads start in a fixed order:
 * initAds(String) stores the ad JSON and posts to the handler, the handler asks for the
 * permissions listed in meta-data, and the permission result (or the no-permission path) sends the
 * stored JSON to AdsHelper. A splash made in onCreate is removed by its own timer or by
 * removeSlash, whichever comes first.
 */
package com.beltetec.game.entry;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.beltetec.game.common.AdsHelper;
import com.beltetec.game.common.IAnalytics;
import com.beltetec.game.common.IEntry;
import com.beltetec.game.common.ROFLUtils;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.List;

public class ROFLPlayerActivity extends UnityPlayerActivity implements AdsHelper.AdsHelperListener {

    //开发模式标记，meta-data字段中配置
    private static final String ROFL_DEBUG = "beltetec.debug";
    //开机logo播放时间标记，meta-data字段中配置
    protected static final String ROFL_SLASH_LENGTH = "beltetec.slash-length";

    /**
     * Null when meta-data names no analytics class; every analytics method below checks it, and
     * getPlayerId then returns null.
     */
    protected IAnalytics mAnalytics;
    /**
     * Null when the splash length is zero or missing, which makes removeSlash do nothing.
     */
    protected Handler mROFLSlash;

    protected AdsHelper mAdsHelper;

    protected static final String ROFL_REQUEST_PERMISSION = "beltetec.request-permission";
    protected static final int REQUEST_PERMISSIONS_CODE = 100;
    /**
     * Null when the permission key is absent, which makes requestPermissions skip the system
     * prompt.
     */
    protected String mRequestPermissions[];

    /**
     * Starts empty, so ad start-up sends "" if it runs before any JSON is stored.
     */
    protected String jsonAds = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Created before any meta-data lookup, so the ad methods still have a helper if a
            // later step throws.
            mAdsHelper = new AdsHelper();
            mAdsHelper.setActivity(this, this);

            ApplicationInfo applicationInfo = this.getPackageManager().getApplicationInfo(this.getPackageName(),
                    PackageManager.GET_META_DATA);

            String analyticsClassName = applicationInfo.metaData.getString("beltetec.analytics-class");
            if(analyticsClassName != null) {
                Class<?> analyticsClass = Class.forName(analyticsClassName);
                if(analyticsClass != null) {
                    // Unlike the entry loop below, a missing analytics class goes straight to the
                    // outer catch, skipping entry, permission and splash setup.
                    mAnalytics = (IAnalytics) analyticsClass.newInstance();
                }
            }

            boolean debug = applicationInfo.metaData.getBoolean(ROFL_DEBUG);

            String entryClass = applicationInfo.metaData.getString("beltetec.entry");
            if(entryClass != null) {
                String[] classes = entryClass.split("\\|");
                for(String clz : classes) {
                    try {
                        Class<?> theClass = Class.forName(clz);
                        if(theClass != null) {
                            IEntry entry = (IEntry) theClass.newInstance();
                            // These are new instances, separate from the ones ROFLApplication
                            // keeps, and they are not stored after onActivityCreate.
                            entry.onActivityCreate(this, debug);
                        }
                    } catch (ClassNotFoundException e) {
                        ROFLUtils.errorLog("ROFLPlayerActivity: entry " + clz + " not found.");
                    }
                }
            }

            String strRequestPermissions = applicationInfo.metaData.getString(ROFL_REQUEST_PERMISSION);
            ROFLUtils.debugLog("permissions are "+strRequestPermissions);
            if(strRequestPermissions != null) {
                mRequestPermissions = strRequestPermissions.split("\\|");
            }

            // Last step, so no splash is shown if any earlier step throws.
            showSlash(applicationInfo);
        } catch (Exception e) {
            ROFLUtils.errorLog("ROFLPlayerActivity.onCreate error." + e);
        }
    }

    protected void showSlash(ApplicationInfo applicationInfo) {
        int slashLen = applicationInfo.metaData.getInt(ROFL_SLASH_LENGTH);
        ROFLUtils.debugLog("slashLength is "+slashLen);
        // Worked cases: missing or 0 gives no splash, 3000 is raised to 5000, and 8000 stays 8000.
        if(slashLen > 0) {
            if(slashLen < 5000) {
                slashLen = 5000;
            }
            mROFLSlash = new ROFLSlash(this, slashLen);
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * requestPermissions runs there whatever thread called initAds(String).
     */
    protected Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            requestPermissions();
        }
    };

    public void requestPermissions() {
        if(mRequestPermissions == null){
            // Nothing to request: an empty request would throw, so the ads start at once, as the
            // result callback would have started them.
            this.initAds();
            return;
        }
        // The answer arrives in onRequestPermissionsResult, which starts the ads.
        ActivityCompat.requestPermissions(this, mRequestPermissions, REQUEST_PERMISSIONS_CODE);
    }

    /**
     * Request code and grant results are ignored: ads start whether or not anything was granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        //触发初始化广告
        this.initAds();
    }

    private void initAds() {
        //初始化广告管理器
        if(mAdsHelper != null) {
            // Sends the JSON stored last by initAds(String) or refresh under code 100.
            mAdsHelper.sendStringMessage(100, "", jsonAds);
        }
    }

    public boolean isPackageInstalled(String packageName) {
        PackageManager packageManager = this.getPackageManager();
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        if(packageInfos != null) {
            for(int i=0;i<packageInfos.size();i++) {
                String name = packageInfos.get(i).packageName;
                // Substring match: "com.a" is reported as installed when "com.abc" is present.
                if(name.indexOf(packageName) != -1) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(mAdsHelper != null) {
            // Sent after super.onDestroy with code 999999 and empty arguments.
            mAdsHelper.sendIntMessage(999999, "", 0);
        }
    }

    //====api========================================================
    public void initGameServices() {}//空函数体
    public void shareToWechat(String filepath, int type) {}//空函数体
    /**
     * This overload always returns false; the no-argument overload asks AdsHelper.
     */
    public boolean isBannerAdShown(int type) {return false;}//空函数体

    @Override
    public void onAdsDismissed(String adsTag) {
        /* 观看任何广告关闭后调用此Callback */
        UnityPlayer.UnitySendMessage("AdsManager", "OnAdsDismissed", adsTag);
    }

    public void removeSlash() {
        ROFLUtils.debugLog("removeSlash is called... ");
        if(mROFLSlash != null) {
            // ROFLSlash removes its views on any message and ignores repeats, so calling this
            // after the timer fired is harmless.
            mROFLSlash.sendEmptyMessage(0);
        }
    }

    public void initAds(String jsonAds) {
        ROFLUtils.debugLog("initAds is called... "+jsonAds);
        //初始化广告
        this.jsonAds = jsonAds;
        // The JSON is stored before posting, so the handler path sends this value.
        handler.sendEmptyMessage(0);
    }

    public void refresh(String jsonAds) {
        ROFLUtils.debugLog("refresh is called... "+jsonAds);
        this.jsonAds = jsonAds;
        // The value is also stored, so a later ad start sends the newest JSON.
        mAdsHelper.sendStringMessage(600, "", jsonAds);
    }

    public void showBannerAd(String placementID, int type) {
        ROFLUtils.debugLog("showBannerAd is called... "+placementID+", "+type);
        if(mAdsHelper != null) {
            //显示BannerAd
            mAdsHelper.sendIntMessage(201, placementID, type);
        }
    }

    public boolean isBannerAdShown() {
        if(mAdsHelper != null) {
            // Returns AdsHelper's answer as is; false when there is no helper.
            return mAdsHelper.isBannerAdShown();
        }
        return false;
    }

    public void hideBannerAd() {
        if(mAdsHelper != null) {
            //隐藏BannerAd
            mAdsHelper.sendIntMessage(202, "", 0);
        }
    }

    public boolean isInterstitialAdReady(String placementID, int type) {
        if(mAdsHelper != null) {
            // The readiness result is logged after the call, so the log shows the answer actually
            // returned.
            boolean isReady = mAdsHelper.isInterstitialAdReady(placementID, type);
            ROFLUtils.debugLog("isInterstitialAdReady is called... "+placementID+", "+type+","+isReady);
            return isReady;
        }
        return false;
    }

    public void showInterstitialAd(String placementID, int type) {
        ROFLUtils.debugLog("showInterstitialAd is called... "+placementID+", "+type);
        if(mAdsHelper != null) {
            //显示InterstitialAd
            mAdsHelper.sendIntMessage(301, placementID, type);
        }
    }

    public boolean isRewardedVideoAdReady(String placementID, int type) {
        ROFLUtils.debugLog("isRewardedVideoAdReady is called... "+placementID+", "+type);
        if(mAdsHelper != null) {
            return mAdsHelper.isRewardedVideoAdReady(placementID, type);
        }
        return false;
    }

    public void showRewardedVideoAd(String placementID, int type) {
        ROFLUtils.debugLog("showRewardedVideoAd is called... "+placementID+", "+type);
        if(mAdsHelper != null) {
            //显示RewardedVideoAd
            mAdsHelper.sendIntMessage(400, placementID, type);
        }
    }

    public void showNativeAd(String placementID, int type) {
        ROFLUtils.debugLog("showNativeAd is called... "+placementID+", "+type);
        if(mAdsHelper != null) {
            //显示NativeAd
            mAdsHelper.sendIntMessage(500, placementID, type);
        }
    }

    public void hideNativeAd(String placementID, int type) {
        if(mAdsHelper != null) {
            //隐藏NativeAd
            mAdsHelper.sendIntMessage(501, placementID, type);
        }
    }

    public String getPlayerId() {
        if(mAnalytics != null) {
            return mAnalytics.getPlayerId();
        }
        // Null means no analytics class is loaded.
        return null;
    }

    public void missionBegin(String mission) {
        if(mAnalytics != null) {
            mAnalytics.onMissionBegin(mission);
        }
    }

    public void missionComplete(String mission) {
        if(mAnalytics != null) {
            mAnalytics.onMissionComplete(mission);
        }
    }

    public void missionFail(String mission, String cause) {
        if(mAnalytics != null) {
            mAnalytics.onMissionFail(mission, cause);
        }
    }

    public void customEvent(String eventId, String eventValue) {
        if(mAnalytics != null) {
            mAnalytics.onCustomEvent(eventId, eventValue);
        }
    }
}
