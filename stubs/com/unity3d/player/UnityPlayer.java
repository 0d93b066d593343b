// Stand-in for Unity's UnityPlayer: UnitySendMessage prints the message as the game would receive
// it, through the log under the tag "Unity".
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        // Only logs; Unity calls the named method on the named GameObject.
        Log.i("Unity", gameObject + "." + methodName + "(" + message + ")");
    }
}
