/*
 * Logs under the single tag "ROFL": errors always, debug lines only after setDebug(true), because
 * sDebug starts false.
 */
package com.beltetec.game.common;

import android.util.Log;

public class ROFLUtils {
    private static final String TAG = "ROFL";

    //开发模式下才输出调试日志
    private static boolean sDebug;

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void debugLog(String msg) {
        if(sDebug) {
            Log.d(TAG, msg);
        }
    }

    public static void errorLog(String msg) {
        Log.e(TAG, msg);
    }
}
