package com.quanoria.sdk;

import android.app.Activity;

import com.quanoria.sdk.basics.IMaxSDKBusinessSDK;

/**
 * The platform SDK of the MAX_SDK_HW type, made with the activity that keeps it.
 */
public class SQHWSDKImpl implements IMaxSDKBusinessSDK {
    public SQHWSDKImpl(Activity activity) {
    }
}
