// Stand-in for the game's analytics module, which lies outside this project: it writes each event
// to the log, and its player id is a random UUID made once, when it is created.
package com.beltetec.game.analytics;

import com.beltetec.game.common.IAnalytics;
import com.beltetec.game.common.ROFLUtils;

import java.util.UUID;

public class LogAnalytics implements IAnalytics {
    private final String mPlayerId = UUID.randomUUID().toString();

    @Override
    public String getPlayerId() {
        return mPlayerId;
    }

    @Override
    public void onMissionBegin(String mission) {
        ROFLUtils.debugLog("analytics: mission begun " + mission);
    }

    @Override
    public void onMissionComplete(String mission) {
        ROFLUtils.debugLog("analytics: mission completed " + mission);
    }

    @Override
    public void onMissionFail(String mission, String cause) {
        ROFLUtils.debugLog("analytics: mission failed " + mission + ", cause " + cause);
    }

    @Override
    public void onCustomEvent(String eventId, String eventValue) {
        ROFLUtils.debugLog("analytics: event " + eventId + " = " + eventValue);
    }
}
