package com.quanoria.sdk;

import android.app.Activity;

import com.quanoria.sdk.unity.MaxSDKUnityCallback;
import com.unity3d.player.UnityPlayer;

/**
 * Sends each result to the Unity game object GAME_OBJECT, under the Unity method name given.
 */
public class SQHWCallback implements MaxSDKUnityCallback {
    public static final String GAME_OBJECT = "MaxSDKCallback";

    public SQHWCallback(Activity activity) {
    }

    @Override
    public void invokeUnityMethod(String method, String param) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, method, param);
    }
}
