// Stand-in for the Xiaomi ads SDK, an outside ad service: showing plays no video; the ad is shown,
// its video completes, the reward is given and it closes, each reported on the main thread.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

public class MMRewardVideoAd {
    private RewardVideoAdInteractionListener mListener;

    MMRewardVideoAd() {
    }

    public String getDspName() {
        return "stand-in";
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        mListener = listener;
    }

    public void showAd(Activity activity) {
        final RewardVideoAdInteractionListener listener = mListener;
        final MMRewardVideoAd ad = this;
        MiMoNewSdk.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShown(ad);
                listener.onAdVideoComplete(ad);
                listener.onAdReward(ad, new MMAdReward());
                listener.onAdClosed(ad);
            }
        });
    }

    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);

        void onAdVideoSkipped(MMRewardVideoAd ad);
    }
}
