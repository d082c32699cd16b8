// Stand-in for the Unity engine's player (not rebuilt here): a plain view that logs each message sent to a Unity
// game object under the tag "Unity", and reports the player's quit to its activity as the engine does.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;

    private final UnityPlayerActivity activity;

    public UnityPlayer(UnityPlayerActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + ": " + message);
    }

    public void destroy() {
        activity.onUnityPlayerQuitted();
    }
}
