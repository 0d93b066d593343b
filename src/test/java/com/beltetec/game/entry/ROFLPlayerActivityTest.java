/*
 * Drives ROFLPlayerActivity under Robolectric through the public calls the game makes. Results are
 * checked through views, readiness queries and log lines under the tags ROFL, Unity and
 * MiMoNewSdk. Start.pass advances both real time and the main looper's clock, because Scheduler
 * work runs on JCoroutine's own thread. tearDown drops JCoroutine's pending tasks so they cannot
 * fire during a later test.
 */
package com.beltetec.game.entry;

import static com.beltetec.game.entry.Start.pass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mi.milink.sdk.util.JCoroutine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class ROFLPlayerActivityTest {
    /**
     * Shared prefix that each entry completes into a class name, for example MI plus
     * "FullScreenInterstitial".
     */
    private static final String MI = "\"class\":\"com.beltetec.game.adshelper.mi.MI";
    private static final String INTERSTITIAL = "{\"placementID\":\"interstitial\",\"type\":1," + MI + "FullScreenInterstitial\",\"appid\":\"mi-app\",\"adid\":\"inter-1\"}";
    /**
     * Three ads with non-empty ids: banner type 0, interstitial type 1, video type 2.
     */
    private static final String ADS = "[{\"placementID\":\"banner\",\"type\":0," + MI + "BannerView\",\"appid\":\"mi-app\",\"adid\":\"banner-1\"},"
            + INTERSTITIAL + ",{\"placementID\":\"video\",\"type\":2," + MI + "RewardVideo\",\"appid\":\"mi-app\",\"adid\":\"video-1\"}]";

    private ActivityController<ROFLPlayerActivity> controller;
    private ROFLPlayerActivity activity;

    @Before
    public void setUp() {
        // Gives every media source a 300 ms length and no preparation delay, so any MediaPlayer
        // used during a test can prepare at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    @After
    public void tearDown() {
        JCoroutine.clearAll();
    }

    /** The manifest's meta-data, as the package manager hands it out. */
    private Bundle metaData() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // This is the live meta-data, so an edit here is seen by later reads in the same test,
        // such as a rerun of the application's onCreate or the next start().
        return shadowOf(pm).getInternalMutablePackageInfo("com.beltetec.game.entry").applicationInfo.metaData;
    }

    private void start() {
        // setup() takes the activity through create, start and resume before the test uses it.
        controller = Robolectric.buildActivity(ROFLPlayerActivity.class).setup();
        activity = controller.get();
    }

    /** The game's initAds, the user allowing the permission asked for. */
    private void startWithAds(String json) throws Exception {
        start();
        activity.initAds(json);
        pass(0);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Result code 0 is PackageManager.PERMISSION_GRANTED. The pass(0) after it runs the ad
        // start that the answer triggers.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {0});
        pass(0);
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void applicationCreatesEntriesAndSkipsMissingOnes() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ROFLApplication);
        assertEquals("init mi-appid-demo (ROFL) staging", logs("MiMoNewSdk").get(0));
        assertTrue(logs("ROFL").contains("MI mediation config init success."));

        // Entries are separated by "|". The missing class is skipped and the next is still
        // created, so rerunning onCreate logs exactly one init.
        metaData().putString("beltetec.entry", "com.example.Missing|com.beltetec.game.adshelper.mi.MIEntry");
        ShadowLog.clear();
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(1, logs("MiMoNewSdk").size());
    }

    @Test
    public void splashStaysForItsRaisedLengthOrUntilRemoved() throws Exception {
        start();
        // Right after start the content holds three views. They are still there at 4000 ms and
        // down to one by 7000 ms.
        assertEquals(3, content().getChildCount());
        pass(4000);
        assertEquals(3, content().getChildCount());
        pass(3000);
        assertEquals(1, content().getChildCount());

        start();
        // removeSlash (the name as it stands) takes the splash off without waiting for its time to
        // run out.
        activity.removeSlash();
        pass(0);
        assertEquals(1, content().getChildCount());
    }

    @Test
    public void initAdsStartsTheAdsAfterThePermissionOrAtOnceWithoutOne() throws Exception {
        start();
        activity.initAds(ADS);
        pass(0);
        assertFalse(activity.isInterstitialAdReady("interstitial", 1));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Result -1 denies the permission. The ads still become ready after the answer, though not
        // before it.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {-1});
        pass(0);
        assertTrue(activity.isInterstitialAdReady("interstitial", 1));
        assertTrue(activity.isRewardedVideoAdReady("video", 2));

        // Without this meta-data no permission is requested and the ads start at once.
        metaData().remove("beltetec.request-permission");
        start();
        activity.initAds(ADS);
        pass(0);
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertTrue(activity.isInterstitialAdReady("interstitial", 1));
    }

    @Test
    public void bannerShowsAndHides() throws Exception {
        startWithAds(ADS);
        activity.showBannerAd("banner", 0);
        pass(0);
        assertTrue(activity.isBannerAdShown());
        ViewGroup banner = (ViewGroup) content().getChildAt(content().getChildCount() - 1);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("AD", ((TextView) banner.getChildAt(0)).getText().toString());

        activity.hideBannerAd();
        // 500 ms lets the hide finish. The banner is left INVISIBLE, not removed.
        pass(500);
        assertFalse(activity.isBannerAdShown());
        assertEquals(View.INVISIBLE, banner.getVisibility());
    }

    @Test
    public void interstitialIsDismissedThenTheNextLoads() throws Exception {
        startWithAds(ADS);
        assertTrue(activity.isInterstitialAdReady("interstitial", 1));
        activity.showInterstitialAd("interstitial", 1);
        pass(0);
        assertEquals("AdsManager.OnAdsDismissed({\"placementID\":\"interstitial\",\"type\":1,\"isClicked\":false,\"isRewarded\":false})",
                logs("Unity").get(0));
        assertEquals(2, logs("MiMoNewSdk").stream().filter("ad loaded for inter-1"::equals).count());
        assertTrue(activity.isInterstitialAdReady("interstitial", 1));
    }

    @Test
    public void rewardedVideoIsDismissedRewarded() throws Exception {
        startWithAds(ADS);
        assertTrue(activity.isRewardedVideoAdReady("video", 2));
        activity.showRewardedVideoAd("video", 2);
        pass(0);
        assertEquals("AdsManager.OnAdsDismissed({\"placementID\":\"video\",\"type\":2,\"isClicked\":false,\"isRewarded\":true})",
                logs("Unity").get(0));
    }

    @Test
    public void nativeAdShowsAndHides() throws Exception {
        startWithAds(ADS);
        // The native calls use the banner entry, placement "banner" with type 0.
        activity.showNativeAd("banner", 0);
        pass(0);
        View banner = content().getChildAt(content().getChildCount() - 1);
        assertEquals(View.VISIBLE, banner.getVisibility());
        activity.hideNativeAd("banner", 0);
        pass(500);
        assertEquals(View.INVISIBLE, banner.getVisibility());
    }

    @Test
    public void refreshReplacesTheAds() throws Exception {
        startWithAds(ADS);
        // A single entry renamed "next" replaces the whole list: the old placement is gone and the
        // new one is ready.
        activity.refresh("[" + INTERSTITIAL.replace("\"interstitial\"", "\"next\"") + "]");
        pass(0);
        assertFalse(activity.isInterstitialAdReady("interstitial", 1));
        assertTrue(activity.isInterstitialAdReady("next", 1));
    }

    @Test
    public void destroyingTheActivityDestroysTheAds() throws Exception {
        startWithAds(ADS);
        controller.pause().stop().destroy();
        pass(0);
        assertTrue(logs("MiMoNewSdk").contains("full screen interstitial destroyed"));
        assertFalse(activity.isInterstitialAdReady("interstitial", 1));
    }

    @Test
    public void unknownPlacementClassAndBadJsonAreLoggedAndSkipped() throws Exception {
        // The first entry's class does not exist, so it is skipped as index 0 and the interstitial
        // after it still loads.
        startWithAds("[{\"placementID\":\"x\",\"type\":1,\"class\":\"com.example.NoAds\"}," + INTERSTITIAL + "]");
        assertTrue(logs("ROFL").stream().anyMatch(msg -> msg.startsWith("AdsHelper: ads 0 skipped")));
        assertTrue(activity.isInterstitialAdReady("interstitial", 1));

        // The right placement with the wrong type matches nothing: it is logged with code 301 and
        // nothing is sent to Unity.
        activity.showInterstitialAd("interstitial", 2);
        pass(0);
        assertTrue(logs("ROFL").contains("AdsHelper: no ads for interstitial, 2, code 301"));
        assertTrue(logs("Unity").isEmpty());

        // refresh destroyed the ads before the JSON failed to parse, so none are left.
        activity.refresh("not json");
        pass(0);
        assertTrue(logs("ROFL").stream().anyMatch(msg -> msg.startsWith("AdsHelper: bad ads json")));
        assertFalse(activity.isInterstitialAdReady("interstitial", 1));
    }

    @Test
    public void loadErrorIsRetriedAfter15Seconds() throws Exception {
        // Removing "inter-1" leaves an empty ad id, so the load fails with -200. After 16000 ms,
        // past the 15-second wait, the failure is logged a second time.
        startWithAds("[" + INTERSTITIAL.replace("inter-1", "") + "]");
        String error = "MIFullScreenInterstitial.onFullScreenInterstitialAdLoadError...-200,ad id is empty";
        assertEquals(1, logs("ROFL").stream().filter(error::equals).count());
        pass(16000);
        assertEquals(2, logs("ROFL").stream().filter(error::equals).count());
    }

    @Test
    public void analyticsCallsReachTheAnalyticsClass() throws Exception {
        start();
        String playerId = activity.getPlayerId();
        // 36 characters is the length of a UUID string. The second call returns the same id.
        assertEquals(36, playerId.length());
        assertEquals(playerId, activity.getPlayerId());
        activity.missionBegin("level1");
        activity.missionComplete("level1");
        activity.missionFail("level2", "out of time");
        activity.customEvent("coins", "120");
        // These are debug lines, so they appear only because debug logging is on in this run.
        assertTrue(logs("ROFL").containsAll(List.of("analytics: mission begun level1", "analytics: mission completed level1",
                "analytics: mission failed level2, cause out of time", "analytics: event coins = 120")));
    }

    @Test
    public void isPackageInstalledLooksAtTheInstalledPackages() {
        start();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.chat";
        // Only the package added through the shadow package manager counts as installed.
        shadowOf(activity.getPackageManager()).installPackage(info);
        assertTrue(activity.isPackageInstalled("com.example.chat"));
        assertFalse(activity.isPackageInstalled("com.example.mail"));
    }
}
