package com.beltetec.game.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.beltetec.game.adshelper.mi.MIRewardVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsBaseTest {
    @Test
    public void dismissedTagCarriesOnlyThisShowingsClickAndReward() {
        List<String> tags = new ArrayList<>();
        MIRewardVideo video = new MIRewardVideo();
        video.mPlacementID = "video";
        video.mType = 2;
        video.mAdid = "video-1";
        video.mListener = tags::add;
        video.initAds();
        shadowOf(Looper.getMainLooper()).idle();

        // The SDK's calls for a video that the user clicks and watches, then for one closed early.
        video.onAdClicked(null);
        video.onAdReward(null, null);
        video.onAdClosed(null);
        video.onAdClosed(null);
        assertEquals(List.of("{\"placementID\":\"video\",\"type\":2,\"isClicked\":true,\"isRewarded\":true}",
                "{\"placementID\":\"video\",\"type\":2,\"isClicked\":false,\"isRewarded\":false}"), tags);
    }
}
