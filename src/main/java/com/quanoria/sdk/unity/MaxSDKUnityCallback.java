package com.quanoria.sdk.unity;

/**
 * Sends a result to Unity by Unity method name, e.g. "CallOnAdRewarded".
 */
public interface MaxSDKUnityCallback {
    void invokeUnityMethod(String method, String param);
}
