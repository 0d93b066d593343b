// Stand-in for the Xiaomi ads SDK, an outside ad service: only what this project calls. The
// activities handed in are where the real SDK shows its ads; the stand-in's ads need none.
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

public class MMAdConfig {
    public boolean supportDeeplink;
    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;
    public int rewardCount;
    public String rewardName;
    public String userId;

    private ViewGroup mBannerContainer;

    public void setBannerContainer(ViewGroup container) {
        mBannerContainer = container;
    }

    public ViewGroup getBannerContainer() {
        return mBannerContainer;
    }

    public void setBannerActivity(Activity activity) {
    }

    public void setInsertActivity(Activity activity) {
    }

    public void setRewardVideoActivity(Activity activity) {
    }
}
