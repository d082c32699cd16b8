/*
 * Starts the app from the package's launch intent and checks HostActivity's full-screen window,
 * its launcher view and the Unity start it asks for, then builds MainUnityActivity from that same
 * intent. A second test finds MainActivity among the package's launcher entries and starts it from
 * there.
 */
package com.fenrivan.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;


import com.star.commander.MainActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Starts the app as the launcher does; with -Drobolectric.logging=stdout its log shows the start.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherStartsHostActivityWhichStartsUnity() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launch intent gives HostActivity the action and category that the launcher would.
        HostActivity host = Robolectric.<HostActivity>buildActivity(HostActivity.class, launch).setup().get();

        // Masking with hidden checks both flags and ignores any other system UI flag that is set.
        int hidden = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
        int uiFlags = host.getWindow().getDecorView().getSystemUiVisibility();
        assertEquals(hidden, uiFlags & hidden);
        // The launcher layout is the content view's first child; the test only needs it to exist.
        View launcher = ((ViewGroup) host.findViewById(android.R.id.content)).getChildAt(0);
        assertNotNull(launcher);

        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(MainUnityActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1, started.requestCode);
        // assertEquals compares all the flags, so REORDER_TO_FRONT is the only one, and an already
        // running Unity activity is brought forward rather than created again.
        assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, started.intent.getFlags());
        Log.i("LaunchTest", "HostActivity started " + started.intent.getComponent().getClassName()
                + " for request code " + started.requestCode + "; system UI flags 0x" + Integer.toHexString(uiFlags)
                + "; launcher layout " + launcher);

        // Creating the Unity activity must make it both MainUnityActivity.Instance and
        // UnityPlayer.currentActivity.
        MainUnityActivity unity = Robolectric.buildActivity(MainUnityActivity.class, started.intent).setup().get();
        assertSame(unity, MainUnityActivity.Instance);
        assertSame(unity, UnityPlayer.currentActivity);
    }

    @Test
    public void mainActivityLauncherEntryStartsIt() {
        Context context = RuntimeEnvironment.getApplication();
        // Keeps the launcher entry named MainActivity, so assertNotNull fails if the manifest has
        // no such entry.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        Intent launch = null;
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(main, 0)) {
            if (info.activityInfo.name.equals(MainActivity.class.getName())) {
                launch = new Intent(main).setClassName(context, info.activityInfo.name);
            }
        }
        assertNotNull(launch);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // mainActivity is the static handle set on creation.
        assertSame(activity, MainActivity.mainActivity);
    }
}
