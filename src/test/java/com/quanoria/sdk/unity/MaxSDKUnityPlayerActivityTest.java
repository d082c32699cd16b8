/*
 * Starts MainActivity as a MaxSDKUnityPlayerActivity and checks that onCreate kept the MAX_SDK_HW
 * value and an SQHWSDKImpl as its platform SDK.
 */
package com.quanoria.sdk.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quanoria.sdk.SQHWSDKImpl;
import com.quanoria.sdk.basics.MaxSDKType;
import com.star.commander.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MaxSDKUnityPlayerActivityTest {

    @Test
    public void createKeepsTheSdkTypeAndPlatformSdkOfTheActivity() {
        // The protected fields are readable here because the test shares their package.
        MaxSDKUnityPlayerActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(MaxSDKType.MAX_SDK_HW.getValue(), activity.sdkType);
        assertTrue(activity.platformSdk instanceof SQHWSDKImpl);
    }
}
