/*
 * Loads and shows full-screen interstitial ads from the mediation SDK, using the activity and ad
 * id held by the base class. initAds creates the SDK loader and starts a load. A successful load
 * sets isReady and keeps the ad, and a failed one retries after 15 seconds. showAds plays the kept
 * ad with this object as its listener. Closing or a render failure drops the ad, calls sendMessage
 * and loads the next one, so at most one ad is held at a time.
 */
package com.beltetec.game.adshelper.mi;

import com.beltetec.game.common.AdsBase;
import com.beltetec.game.common.ISchedulerCallback;
import com.beltetec.game.common.ROFLUtils;
import com.beltetec.game.common.Scheduler;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

/**
 * XIAOMI full screen interstitial
 */
public class MIFullScreenInterstitial extends AdsBase implements MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener {

    private MMAdFullScreenInterstitial mFullScreenInterstitial;

    private MMFullScreenInterstitialAd mFullScreenInterstitialAd;

    @Override
    public void initAds() {
        //create interstitial
        mFullScreenInterstitial = new MMAdFullScreenInterstitial(mActivity, mAdid);
        mFullScreenInterstitial.onCreate();

        loadAds();
    }

    @Override
    protected void loadAds() {
        // Both flags are cleared before each request, so isReady stays false until a new ad
        // arrives and isClicked reflects only the next ad.
        isReady = false;
        isClicked = false;
        MMAdConfig adConfig = new MMAdConfig();
        //意图是否支持deeplink
        adConfig.supportDeeplink = true;
        //请求广告尺寸, 单位px
        adConfig.imageHeight = 1920;
        // A width of 1080 and a height of 1920 request a portrait, full-screen sized creative,
        // measured in pixels.
        adConfig.imageWidth = 1080;
        //视图尺寸
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;

        adConfig.setInsertActivity(mActivity);

        //load ad
        mFullScreenInterstitial.load(adConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
                if(ad == null){
                    ROFLUtils.errorLog("MIFullScreenInterstitial.onFullScreenInterstitialAdLoaded... ad is null.");
                }
                else {
                    isReady = true;
                    mFullScreenInterstitialAd = ad;
                }
            }

            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
                ROFLUtils.errorLog("MIFullScreenInterstitial.onFullScreenInterstitialAdLoadError..." + mmAdError.errorCode + "," + mmAdError.errorMessage);
                // The retry runs every 15000 ms for as long as loads keep failing.
                new Scheduler().schedule(15000, new ISchedulerCallback() {
                    @Override
                    public void onTimeout() {
                        loadAds();
                    }
                });
            }
        });
    }

    @Override
    protected void showAds() {
        if (mFullScreenInterstitialAd != null) {
            // The listener is attached before showAd so that the shown, click and close callbacks
            // reach this object; when no ad is loaded, the call does nothing.
            mFullScreenInterstitialAd.setInteractionListener(this);
            //show interstitial
            mFullScreenInterstitialAd.showAd(mActivity);
        }
    }

    @Override
    protected void destroyAds() {
        if(mFullScreenInterstitialAd != null){
            mFullScreenInterstitialAd.onDestroy();
        }
    }

    @Override
    public void onAdShown(MMFullScreenInterstitialAd ad) {
        ROFLUtils.debugLog("MIFullScreenInterstitial.onAdShown...");
    }

    @Override
    public void onAdClicked(MMFullScreenInterstitialAd ad) {
        // isClicked stays true until the next loadAds, which onAdClosed starts only after
        // sendMessage.
        isClicked = true;
        ROFLUtils.debugLog("MIFullScreenInterstitial.onAdClicked...");
    }

    @Override
    public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {
        ROFLUtils.debugLog("MIFullScreenInterstitial.onAdVideoComplete...");
    }

    @Override
    public void onAdClosed(MMFullScreenInterstitialAd ad) {
        ROFLUtils.debugLog("MIFullScreenInterstitial.onAdClosed...");
        // sendMessage runs before loadAds resets isReady and isClicked, so it still sees the
        // finished ad's click state. The ad is then dropped so that a later showAds cannot replay
        // it.
        sendMessage();
        mFullScreenInterstitialAd = null;
        loadAds();
    }

    @Override
    public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {
        ROFLUtils.debugLog("MIFullScreenInterstitial.onAdVideoSkipped...");
    }

    @Override
    public void onAdRenderFail(MMFullScreenInterstitialAd ad, int errorCode, String errorMsg) {
        ROFLUtils.debugLog("MIFullScreenInterstitial.onAdRenderFail..." + errorCode + "," + errorMsg);
        // The failed ad is done with, as when it closes: the game is told and the next one loads.
        onAdClosed(ad);
    }

    @Override
    protected void hideAds() {
    }
}
