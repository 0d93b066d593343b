// Stand-in for the Xiaomi ads SDK, an outside ad service: loads a local ad, see MiMoNewSdk.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

/**
 * Unlike the real SDK, fetches no ad from a server; load posts a result fixed by
 * MiMoNewSdk.loadError at call time.
 */
public class MMAdFullScreenInterstitial {
    private final String mAdId;

    public MMAdFullScreenInterstitial(Context context, String adId) {
        mAdId = adId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, final FullScreenInterstitialAdListener listener) {
        final MMAdError error = MiMoNewSdk.loadError(mAdId);
        MiMoNewSdk.post(new Runnable() {
            @Override
            public void run() {
                if(error != null) {
                    listener.onFullScreenInterstitialAdLoadError(error);
                } else {
                    listener.onFullScreenInterstitialAdLoaded(new MMFullScreenInterstitialAd());
                }
            }
        });
    }

    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);

        void onFullScreenInterstitialAdLoadError(MMAdError error);
    }
}
