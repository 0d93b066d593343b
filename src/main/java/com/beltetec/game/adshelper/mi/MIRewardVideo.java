/*
 * Loads and plays rewarded videos from the mediation SDK, acting as both the load listener and the
 * playback listener. initAds creates the loader and starts a load. On success the ad is kept and
 * isReady is set; on failure another load is scheduled after 15 seconds. During play, a click sets
 * isClicked, and either a finished video or a reward callback sets isRewarded. Closing or a play
 * error drops the ad, calls sendMessage and starts the next load.
 */
package com.beltetec.game.adshelper.mi;

import com.beltetec.game.common.AdsBase;
import com.beltetec.game.common.ISchedulerCallback;
import com.beltetec.game.common.ROFLUtils;
import com.beltetec.game.common.Scheduler;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

/**
 * XIAOMI reward video
 */
public class MIRewardVideo extends AdsBase implements MMAdRewardVideo.RewardVideoAdListener, MMRewardVideoAd.RewardVideoAdInteractionListener {

    private MMAdRewardVideo mAdRewardVideo;
    private MMRewardVideoAd mRewardVideoAd;

    @Override
    public void initAds() {
        mAdRewardVideo = new MMAdRewardVideo(mActivity, mAdid);
        mAdRewardVideo.onCreate();

        loadAds();
    }

    @Override
    protected void loadAds() {
        isClicked = false;
        // isReady stays false until onRewardVideoAdLoaded receives a non-null ad.
        isReady = false;
        MMAdConfig adConfig = new MMAdConfig();
        //意图是否支持deeplink
        adConfig.supportDeeplink = true;
        //请求广告尺寸, 单位px
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        //视图尺寸
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        //奖励视图的奖励名称和数量
        adConfig.rewardCount = 5;
        adConfig.rewardName = "金币";
        //奖励视图的用户ID
        adConfig.userId = "test1234";
        //设置activity
        adConfig.setRewardVideoActivity(mActivity);

        //load rewardVideo
        mAdRewardVideo.load(adConfig, this);
    }

    @Override
    protected void showAds() {
        if (mRewardVideoAd != null) {
            // The listener is attached just before showAd so that play, click, reward and close
            // events reach this object; nothing happens when no ad is loaded.
            mRewardVideoAd.setInteractionListener(this);
            //show rewardVideo
            mRewardVideoAd.showAd(mActivity);
        }
    }

    @Override
    public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
        // A null ad is only logged, and isReady stays false.
        if(mmRewardVideoAd != null) {
            ROFLUtils.errorLog("MIRewardVideo.onRewardVideoAdLoaded... load success." + mmRewardVideoAd.getDspName());
            isReady = true;
            mRewardVideoAd = mmRewardVideoAd;
        }
        else {
            ROFLUtils.errorLog("MIRewardVideo.onRewardVideoAdLoaded... mmRewardVideoAd is null.");
        }
    }

    @Override
    public void onRewardVideoAdLoadError(MMAdError mmAdError) {
        ROFLUtils.errorLog("MIRewardVideo.onRewardVideoAdLoadError..." + mmAdError.errorCode + ", " + mmAdError.errorMessage);
        ROFLUtils.errorLog("MIRewardVideo.onRewardVideoAdLoadError..." + mAppid + ", " + mAdid);
        // The retry repeats every 15000 ms while loads keep failing, logging the app and ad ids
        // each time.
        new Scheduler().schedule(15000, new ISchedulerCallback() {
            @Override
            public void onTimeout() {
                loadAds();
            }
        });
    }

    @Override
    public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
        ROFLUtils.debugLog("MIRewardVideo.onAdShown..."); //视频开始
    }

    @Override
    public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
        ROFLUtils.debugLog("MIRewardVideo.onAdClicked..."); //视频点击时
        isClicked = true;
    }

    @Override
    public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
        ROFLUtils.errorLog("MIRewardVideo.onAdError..." + mmAdError.errorCode + ", " + mmAdError.errorMessage);
        // The failed ad is done with, as when it closes: the game is told and the next one loads.
        onAdClosed(mmRewardVideoAd);
    }

    @Override
    public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
        ROFLUtils.debugLog("MIRewardVideo.onAdVideoComplete...");//视频播放完成时
        // Either this callback or onAdReward marks the reward, so a completed video counts even if
        // no reward callback arrives.
        isRewarded =true;
    }

    @Override
    public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
        ROFLUtils.debugLog("MIRewardVideo.onAdClosed...");//视频关闭时
        // The ad is dropped before sendMessage and loadAds, so a showAds during the reload finds
        // no ad. sendMessage also runs before loadAds clears isClicked and isReady.
        mRewardVideoAd = null;
        sendMessage();
        loadAds();
    }

    @Override
    public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
        ROFLUtils.debugLog("MIRewardVideo.onAdReward...");
        isRewarded = true;
    }

    @Override
    public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
        ROFLUtils.debugLog("MIRewardVideo.onAdVideoSkipped...");//视频跳过时
    }

    @Override
    protected void hideAds() {
    }

    @Override
    protected void destroyAds() {
    }
}
