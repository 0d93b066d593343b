/*
 * Keeps the ads built from a JSON array and carries out commands sent through sendIntMessage or
 * sendStringMessage by numeric code: post hands each command to the main looper, and handleMessage
 * either rebuilds or clears the whole list or looks one ad up by placement and type to show or
 * hide it. createAds creates each entry's class by reflection, fills its fields and calls initAds
 * before adding it. mBanner holds the banner last shown by code 201 and is cleared by codes 202,
 * 600 and 999999. The ready checks read the list directly, on the caller's thread.
 */
package com.beltetec.game.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the ads of the game's ads JSON and runs the activity's ad commands, sent by numeric code,
 * on the UI thread.
 */
public class AdsHelper {

    /**
     * Receives the JSON tag that AdsBase.sendMessage builds when an ad is dismissed.
     */
    public interface AdsHelperListener {
        void onAdsDismissed(String adsTag);
    }

    private Activity mActivity;
    private AdsHelperListener mListener;
    //游戏线程也会读取
    private final List<AdsBase> mAdsList = new CopyOnWriteArrayList<>();
    //正在显示的banner
    private AdsBase mBanner;
    /**
     * Bound to the main looper, so every command runs on the UI thread in the order it was posted.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public void setActivity(Activity activity, AdsHelperListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    public void sendIntMessage(int what, String placementID, int type) {
        post(what, placementID, type, null);
    }

    public void sendStringMessage(int what, String placementID, String value) {
        // Type is 0 here, so a string command that reaches findAds matches only ads of type 0.
        post(what, placementID, 0, value);
    }

    //游戏从自己的线程调用，交给UI线程处理
    private void post(final int what, final String placementID, final int type, final String value) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                handleMessage(what, placementID, type, value);
            }
        });
    }

    private void handleMessage(int what, String placementID, int type, String value) {
        // These four codes act on the whole list or the banner and need no placement. For example,
        // 600 destroys every ad and then builds the new list. Any other code goes on to the lookup
        // below.
        switch (what) {
            case 100:
                createAds(value);
                return;
            case 600:
                destroyAds();
                createAds(value);
                return;
            case 999999:
                destroyAds();
                return;
            case 202:
                // With no banner recorded, this does nothing, so a repeated 202 is harmless.
                if(mBanner != null) {
                    mBanner.hideAds();
                    mBanner = null;
                }
                return;
        }

        AdsBase ads = findAds(placementID, type);
        // An unmatched pair is logged and dropped. For example, "interstitial" with type 2 logs
        // "no ads for interstitial, 2, code 301".
        if(ads == null) {
            ROFLUtils.errorLog("AdsHelper: no ads for " + placementID + ", " + type + ", code " + what);
            return;
        }
        // A code that matched an ad but is not listed here is ignored without a log.
        switch (what) {
            case 201:
                // Recorded so that code 202 knows which ad to hide and isBannerAdShown reports
                // true.
                mBanner = ads;
                ads.showAds();
                break;
            case 301:
            case 400:
            case 500:
                ads.showAds();
                break;
            case 501:
                ads.hideAds();
                break;
        }
    }

    private void createAds(String json) {
        JSONArray list;
        try {
            // A malformed array is logged and the list is left as it is. After code 600 the list
            // was already cleared, so it ends up empty.
            list = new JSONArray(json);
        } catch (JSONException e) {
            ROFLUtils.errorLog("AdsHelper: bad ads json..." + e);
            return;
        }
        for(int i=0;i<list.length();i++) {
            try {
                JSONObject item = list.getJSONObject(i);
                // "class" must name an AdsBase subclass that has a public no-argument constructor.
                // Otherwise the exception is caught below.
                AdsBase ads = (AdsBase) Class.forName(item.getString("class")).newInstance();
                ads.mActivity = mActivity;
                ads.mPlacementID = item.getString("placementID");
                ads.mType = item.getInt("type");
                // optString gives an empty string when the key is absent, so appid and adid may be
                // left out.
                ads.mAppid = item.optString("appid");
                ads.mAdid = item.optString("adid");
                ads.mListener = mListener;
                // initAds runs only after every field is set. The ad joins the list only if
                // nothing above threw.
                ads.initAds();
                mAdsList.add(ads);
            } catch (Exception e) {
                ROFLUtils.errorLog("AdsHelper: ads " + i + " skipped..." + e);
            }
        }
    }

    private void destroyAds() {
        for(AdsBase ads : mAdsList) {
            ads.destroyAds();
        }
        mAdsList.clear();
        // The recorded banner was destroyed with the list, so it must not stay marked as shown.
        mBanner = null;
    }

    private AdsBase findAds(String placementID, int type) {
        for(AdsBase ads : mAdsList) {
            // The first match wins, so with a duplicate placement and type the later entries are
            // never found.
            if(ads.mType == type && ads.mPlacementID.equals(placementID)) {
                return ads;
            }
        }
        return null;
    }

    public boolean isBannerAdShown() {
        return mBanner != null;
    }

    public boolean isInterstitialAdReady(String placementID, int type) {
        return isReady(placementID, type);
    }

    public boolean isRewardedVideoAdReady(String placementID, int type) {
        return isReady(placementID, type);
    }

    private boolean isReady(String placementID, int type) {
        AdsBase ads = findAds(placementID, type);
        // False when no ad matches. Interstitial and video checks share this lookup and the flag
        // that the ad itself sets.
        return ads != null && ads.isReady;
    }
}
