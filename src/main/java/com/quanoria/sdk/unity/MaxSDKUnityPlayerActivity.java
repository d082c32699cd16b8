package com.quanoria.sdk.unity;

import android.os.Bundle;

import com.quanoria.sdk.basics.IMaxSDKBusinessSDK;
import com.unity3d.player.UnityPlayerActivity;

/**
 * Unity activity of the SDK layer. onCreate asks the subclass for its SDK type and platform SDK, and keeps both
 * for the activity's life.
 */
public abstract class MaxSDKUnityPlayerActivity extends UnityPlayerActivity {
    protected int sdkType;
    protected IMaxSDKBusinessSDK platformSdk;

    public abstract int getSDKType();

    public abstract IMaxSDKBusinessSDK createPlatformSdk();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sdkType = getSDKType();
        platformSdk = createPlatformSdk();
    }
}
