package com.quanoria.sdk.basics;

/**
 * The platform SDK that a MaxSDKUnityPlayerActivity creates and keeps.
 */
public interface IMaxSDKBusinessSDK {
}
