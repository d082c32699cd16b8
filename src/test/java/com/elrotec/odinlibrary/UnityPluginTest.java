/*
 * Tests the Unity-facing helpers around a GamePlayerActivity that Robolectric starts before each
 * test: the Unity player it shows, the answer to an IsSimulator request, RestartManager's message
 * and restart, the notch height and device info. What reaches Unity is read back from log lines
 * tagged "Unity", in the form object.method: param.
 */
package com.elrotec.odinlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.view.ViewGroup;

import com.elrotec.android.GamePlayerActivity;
import com.fenrivan.app.ExitTrap;
import com.fenrivan.app.HostActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityPluginTest {
    private GamePlayerActivity unity;

    @Before
    public void startUnity() {
        unity = Robolectric.buildActivity(GamePlayerActivity.class).setup().get();
        // Clearing the log after setup leaves unityMessages only what the test itself sends.
        ShadowLog.clear();
    }

    private static List<String> unityMessages() {
        List<String> messages = new ArrayList<>();
        ShadowLog.getLogsForTag("Unity").forEach(item -> messages.add(item.msg));
        return messages;
    }

    @Test
    public void gamePlayerActivityRunsTheUnityPlayer() {
        assertSame(unity, UnityPlayer.currentActivity);
        assertTrue(((ViewGroup) unity.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
    }

    @Test
    public void isSimulatorAnswersUnity() {
        // Fields are split on #SPLIT#; by the answers below they are the game object, the method,
        // an id echoed in the answer, then the baseband, tag and product marks: here no baseband
        // mark, test-keys, and the products sdk and vbox86p.
        String request = "Obj#SPLIT#OnSim#SPLIT#7#SPLIT##SPLIT#test-keys#SPLIT#sdk,vbox86p";
        // sdk_gphone64_arm64 contains sdk, so the first answer is 7#SPLIT#true.
        ShadowBuild.setProduct("sdk_gphone64_arm64");
        new Unity2Android().IsSimulator(request);
        // Neither redfin nor release-keys contains a mark, so the same request now answers false.
        ShadowBuild.setProduct("redfin");
        ShadowBuild.setTags("release-keys");
        new Unity2Android().IsSimulator(request);
        // With the product field empty, only test-keys is left to match, and the answer for id 8
        // is false.
        new Unity2Android().IsSimulator("Obj#SPLIT#OnSim#SPLIT#8#SPLIT##SPLIT#test-keys#SPLIT#");
        assertEquals(List.of("Obj.OnSim: 7#SPLIT#true", "Obj.OnSim: 7#SPLIT#false", "Obj.OnSim: 8#SPLIT#false"), unityMessages());
        assertTrue(new Unity2Android().CallUnity("Obj", "OnCall", "hi"));
    }

    @Test
    public void restartManagerSendsToItsObjectAndRestartsTheGame() {
        // getInstance binds the manager to the given game object and to the running activity.
        RestartManager manager = RestartManager.getInstance("GameRoot");
        assertSame(unity, manager.getActivity());
        manager.UnitySendMessage("OnRestart", "now");
        assertEquals(List.of("GameRoot.OnRestart: now"), unityMessages());

        // RestartGame ends the process with status 0, which ExitTrap catches, after starting
        // HostActivity as a new task that clears the old one.
        assertEquals(Integer.valueOf(0), ExitTrap.exitStatus(manager::RestartGame));
        Intent restart = shadowOf(unity).getNextStartedActivity();
        assertEquals(HostActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
    }

    @Test
    public void notchHeightIsZeroWithoutCutout() {
        // Robolectric's default display has no cutout, so the height is 0.
        assertEquals(0, SafeAreaUtility.GetNotchHeight("any"));
    }

    @Test
    public void deviceInfo() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(Build.VERSION.RELEASE, DeviceInfo.GetOsVersion());
        // With no permission set up yet, the IMEI is expected to be empty.
        assertEquals("", DeviceInfo.GetDeviceIMEI());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        // selfPermissionGranted follows the grants set on the shadow application: CAMERA is
        // granted and READ_PHONE_STATE is denied.
        assertTrue(DeviceInfo.selfPermissionGranted(app, Manifest.permission.CAMERA));
        assertFalse(DeviceInfo.selfPermissionGranted(app, Manifest.permission.READ_PHONE_STATE));
    }
}
