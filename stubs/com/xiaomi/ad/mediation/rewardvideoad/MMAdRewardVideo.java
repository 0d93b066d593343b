// Stand-in for the Xiaomi ads SDK, an outside ad service: loads a local ad, see MiMoNewSdk.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

/**
 * Fetches no ad from a server, unlike the real SDK; load posts a result MiMoNewSdk.loadError fixes
 * at call time.
 */
public class MMAdRewardVideo {
    private final String mAdId;

    public MMAdRewardVideo(Context context, String adId) {
        mAdId = adId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, final RewardVideoAdListener listener) {
        final MMAdError error = MiMoNewSdk.loadError(mAdId);
        MiMoNewSdk.post(new Runnable() {
            @Override
            public void run() {
                if(error != null) {
                    listener.onRewardVideoAdLoadError(error);
                } else {
                    listener.onRewardVideoAdLoaded(new MMRewardVideoAd());
                }
            }
        });
    }

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoaded(MMRewardVideoAd ad);

        void onRewardVideoAdLoadError(MMAdError error);
    }
}
