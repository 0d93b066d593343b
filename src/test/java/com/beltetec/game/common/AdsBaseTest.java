/*
 * Checks under Robolectric the dismissed tags that the MI ads send through AdsBase.sendMessage. A
 * click and a reward must belong to one showing only, and an ad that fails while shown must still
 * report a dismissal and stop being ready. The helper loaded sets the fields as
 * AdsHelper.createAds does, except the activity.
 */
package com.beltetec.game.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.beltetec.game.adshelper.mi.MIFullScreenInterstitial;
import com.beltetec.game.adshelper.mi.MIRewardVideo;
import com.xiaomi.ad.mediation.MMAdError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsBaseTest {
    private final List<String> tags = new ArrayList<>();

    /** The ad as AdsHelper sets it up, once the SDK has loaded it. */
    private <T extends AdsBase> T loaded(T ads, String placementID, int type) {
        ads.mPlacementID = placementID;
        ads.mType = type;
        ads.mAdid = placementID + "-1";
        // Collects each dismissed tag in order.
        ads.mListener = tags::add;
        ads.initAds();
        shadowOf(Looper.getMainLooper()).idle();
        return ads;
    }

    @Test
    public void dismissedTagCarriesOnlyThisShowingsClickAndReward() {
        MIRewardVideo video = loaded(new MIRewardVideo(), "video", 2);

        // The SDK's calls for a video that the user clicks and watches, then for one closed early.
        video.onAdClicked(null);
        video.onAdReward(null, null);
        video.onAdClosed(null);
        // The second close comes with no click or reward, and its expected tag has both false, so
        // nothing carries over from the first showing.
        video.onAdClosed(null);
        assertEquals(List.of("{\"placementID\":\"video\",\"type\":2,\"isClicked\":true,\"isRewarded\":true}",
                "{\"placementID\":\"video\",\"type\":2,\"isClicked\":false,\"isRewarded\":false}"), tags);
    }

    @Test
    public void adThatFailsWhenShownIsDismissedAndReloaded() {
        MIFullScreenInterstitial interstitial = loaded(new MIFullScreenInterstitial(), "interstitial", 1);
        MIRewardVideo video = loaded(new MIRewardVideo(), "video", 2);

        interstitial.onAdRenderFail(null, -1, "render failed");
        video.onAdError(null, new MMAdError(-1, "play failed"));
        assertEquals(List.of("{\"placementID\":\"interstitial\",\"type\":1,\"isClicked\":false,\"isRewarded\":false}",
                "{\"placementID\":\"video\",\"type\":2,\"isClicked\":false,\"isRewarded\":false}"), tags);
        // A failure while shown clears isReady as well as sending the tag.
        assertFalse(interstitial.isReady);
        assertFalse(video.isReady);
    }
}
