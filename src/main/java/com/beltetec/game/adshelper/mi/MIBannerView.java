/*
 * Shows a banner ad from the mediation SDK in a frame pinned to the bottom centre of the activity,
 * and slides that frame in and out. initAds builds the two animations and the hidden container,
 * creates the SDK banner and starts the first load. loadAds keeps the first ad the SDK returns in
 * mBannerAd, and if a load fails it tries again every 15 seconds. showAds reveals the container
 * and renders the kept ad into it, hideAds starts the slide-out, and onAnimationEnd hides the
 * container once that slide-out finishes.
 */
package com.beltetec.game.adshelper.mi;

import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.beltetec.game.common.AdsBanner;
import com.beltetec.game.common.ISchedulerCallback;
import com.beltetec.game.common.ROFLUtils;
import com.beltetec.game.common.Scheduler;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.List;

public class MIBannerView extends AdsBanner implements MMBannerAd.AdBannerActionListener {

    private TranslateAnimation mSlideInAnimation;
    private TranslateAnimation mSlideOutAnimation;
    private FrameLayout mLayout;

    private MMAdBanner mAdBanner;
    private MMBannerAd mBannerAd;

    @Override
    public void initAds() {
        // Y goes from 1.0 to 0.0 of the view's own height, so the banner rises into view from just
        // below its resting place over 500 ms; fill-after keeps it at the end position.
        mSlideInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        mSlideInAnimation.setDuration(500);
        mSlideInAnimation.setFillAfter(true);

        mSlideOutAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        // Only the slide-out reports back to this object, so onAnimationEnd runs after a hide and
        // not after a show.
        mSlideOutAnimation.setAnimationListener(this);
        mSlideOutAnimation.setDuration(300);
        mSlideOutAnimation.setFillAfter(true);

        mLayout = new FrameLayout(mActivity);

        FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        adParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // The container starts hidden, and only showAds makes it visible.
        mLayout.setVisibility(View.INVISIBLE);
        mActivity.addContentView(mLayout, adParams);

        //初始化banner广告
        mAdBanner = new MMAdBanner(mActivity, mAdid);
        // onCreate runs before the first load; loadAds needs both mAdBanner and mLayout, so it
        // must not be called before initAds.
        mAdBanner.onCreate();

        loadAds();
    }

    @Override
    public void loadAds() {
        MMAdConfig adConfig = new MMAdConfig();
        //意图是否支持deeplink
        adConfig.supportDeeplink = true;
        //请求广告尺寸, 单位px
        adConfig.imageWidth = 640;
        adConfig.imageHeight = 320;
        //视图尺寸
        adConfig.viewWidth = 600;
        adConfig.viewHeight = 90;
        // The SDK renders the banner into mLayout, which is why showAds makes that container
        // visible.
        adConfig.setBannerContainer(mLayout);
        adConfig.setBannerActivity(mActivity);
        mAdBanner.load(adConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoaded(List<MMBannerAd> list) {
                if (list != null && list.size() > 0) {
                    // Only the first ad in the list is kept; a null or empty list leaves the
                    // previous mBannerAd in place.
                    mBannerAd = list.get(0);
                }
            }

            @Override
            public void onBannerAdLoadError(MMAdError mmAdError) {
                ROFLUtils.errorLog("MIBannerView.onBannerAdLoadError..." + mmAdError.errorCode + ", " + mmAdError.errorMessage);
                // A failed load is retried after 15000 ms, and again each time the retry fails,
                // with no limit on attempts.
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
        if(mLayout != null) {
            mLayout.setVisibility(View.VISIBLE);
            mLayout.startAnimation(mSlideInAnimation);
        }

        // Until a load has succeeded, mBannerAd is null, so only the empty container slides in.
        if(mBannerAd != null) {
            mBannerAd.show(this);
        }
    }

    @Override
    protected void hideAds() {
        if(mLayout != null) {
            mLayout.startAnimation(mSlideOutAnimation);
        }
    }

    @Override
    public void onAdShow() {
        ROFLUtils.debugLog("MIBannerView.onAdShow...");
    }

    @Override
    public void onAdClicked() {
        ROFLUtils.debugLog("MIBannerView.onAdClicked...");
    }

    @Override
    public void onAdDismissed() {
        ROFLUtils.debugLog("MIBannerView.onAdDismissed...");
    }

    @Override
    public void onAdRenderFail(int errorCode, String errorMsg) {
        ROFLUtils.errorLog("MIBannerView.onAdRenderFail..." + errorCode + ", " + errorMsg);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
        if(mLayout != null) {
            mLayout.setVisibility(View.INVISIBLE);
        }
    }
}
