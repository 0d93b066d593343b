package com.beltetec.game.common;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One ad of the game's ads JSON; AdsHelper sets its fields, then calls initAds().
 */
public abstract class AdsBase {
    protected Activity mActivity;
    protected String mPlacementID;
    protected int mType;
    protected String mAppid;
    protected String mAdid;
    protected AdsHelper.AdsHelperListener mListener;

    protected boolean isReady;
    protected boolean isClicked;
    protected boolean isRewarded;

    /**
     * Called only after AdsHelper has set every field, the activity, ids and listener included.
     */
    abstract public void initAds();

    abstract protected void loadAds();

    abstract protected void showAds();

    abstract protected void hideAds();

    abstract protected void destroyAds();

    /**
     * Tells the listener that this ad was dismissed, with a tag such as
     * {"placementID":"video","type":2,"isClicked":false,"isRewarded":true}.
     */
    protected void sendMessage() {
        try {
            JSONObject tag = new JSONObject();
            tag.put("placementID", mPlacementID);
            tag.put("type", mType);
            tag.put("isClicked", isClicked);
            tag.put("isRewarded", isRewarded);
            // Only a JSONException is caught here; a null mListener throws out of this method
            // before isRewarded is cleared.
            mListener.onAdsDismissed(tag.toString());
        } catch (JSONException e) {
            ROFLUtils.errorLog("AdsBase.sendMessage..." + e);
        }
        //奖励只属于这一次展示
        isRewarded = false;
    }
}
