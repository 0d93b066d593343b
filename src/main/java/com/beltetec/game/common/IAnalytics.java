package com.beltetec.game.common;

/**
 * The analytics module named by the meta-data "beltetec.analytics-class".
 */
public interface IAnalytics {
    String getPlayerId();

    void onMissionBegin(String mission);

    void onMissionComplete(String mission);

    /**
     * cause is free text from the game, such as "out of time".
     */
    void onMissionFail(String mission, String cause);

    void onCustomEvent(String eventId, String eventValue);
}
