package com.beltetec.game.common;

import android.view.animation.Animation;

/**
 * Base of the banner ads: listens to the banner's slide animations.
 */
public abstract class AdsBanner extends AdsBase implements Animation.AnimationListener {

    /**
     * Empty here, so AdsHelper.destroyAds() does nothing for a banner unless a subclass overrides
     * it.
     */
    @Override
    protected void destroyAds() {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ROFLUtils.debugLog("AdsBanner.onAnimationEnd...");
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
