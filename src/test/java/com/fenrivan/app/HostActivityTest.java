/*
 * Drives HostActivity and the MainUnityActivity it starts for result, playing the system's part by
 * hand: each test launches the host, builds the Unity activity from the intent the host sent, then
 * destroys it and hands the host a new intent or a result. A restart must bring Unity back 500 ms
 * later, and a quit must end the process with status 0, as ExitTrap reports. A plain return must
 * bring Unity back 3000 ms after the host resumes.
 */
package com.fenrivan.app;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class HostActivityTest {
    private ActivityController<HostActivity> host;
    private IntentForResult unityStart;
    private ActivityController<MainUnityActivity> unity;

    @Before
    public void launch() {
        // QuitFlag is static, so without this reset a quit in an earlier test would carry over.
        MainUnityActivity.QuitFlag = false;
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        host = Robolectric.buildActivity(HostActivity.class, launch).setup();
        startUnity();
    }

    private void startUnity() {
        unityStart = shadowOf(host.get()).getNextStartedActivityForResult();
        assertEquals(MainUnityActivity.class.getName(), unityStart.intent.getComponent().getClassName());
        assertEquals(1, unityStart.requestCode);
        unity = Robolectric.buildActivity(MainUnityActivity.class, unityStart.intent).setup();
    }

    /** Destroys the finished Unity activity as the system does, and hands HostActivity the intent it sent. */
    private void destroyUnity() {
        // The shadow keeps what the Unity activity started while being destroyed; any such intent
        // goes to the existing host through newIntent rather than to a new host.
        unity.pause().stop().destroy();
        IntentForResult sent = shadowOf(unity.get()).getNextStartedActivityForResult();
        if (sent != null) {
            host.newIntent(sent.intent);
        }
    }

    /** Hands HostActivity the result that the Unity activity set. */
    private void returnToHost() {
        // Pause, result, resume follows the system order, in which onActivityResult comes before
        // onResume.
        host.pause();
        shadowOf(host.get()).receiveResult(unityStart.intent, shadowOf(unity.get()).getResultCode(), null);
        host.resume();
    }

    private void assertUnityStartsAfter(long millis) {
        // One millisecond short of the delay, Unity must not have started yet, and the last
        // millisecond starts it: for a 500 ms delay, 499 ms and then 1 ms.
        shadowOf(Looper.getMainLooper()).idleFor(millis - 1, MILLISECONDS);
        assertNull(shadowOf(host.get()).getNextStartedActivityForResult());
        shadowOf(Looper.getMainLooper()).idleFor(1, MILLISECONDS);
        startUnity();
    }

    private Button button(String text) {
        // The debug buttons are searched by their text among the children of the Unity player,
        // which is the content view's first child.
        unity.get().addDebugControlsToUnityFrame();
        ViewGroup player = (ViewGroup) ((ViewGroup) unity.get().findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < player.getChildCount(); i++) {
            View child = player.getChildAt(i);
            if (child instanceof Button && text.contentEquals(((Button) child).getText())) {
                return (Button) child;
            }
        }
        throw new AssertionError("no button " + text);
    }

    @Test
    public void restartStartsUnityAgainAfter500ms() {
        // A restart asked for through doRestart, and then one through the Restart button, must
        // each bring Unity back after 500 ms.
        MainUnityActivity.doRestart();
        destroyUnity();
        assertUnityStartsAfter(500);

        button("Restart").performClick();
        destroyUnity();
        assertUnityStartsAfter(500);
    }

    @Test
    public void quitEndsTheProcess() {
        MainUnityActivity.doQuit();
        assertEquals(Integer.valueOf(0), ExitTrap.exitStatus(() -> {
            destroyUnity();
            returnToHost();
        }));

        // launch resets QuitFlag and starts a fresh host and Unity activity for the next way to
        // quit.
        launch();
        button("Exit").performClick();
        assertEquals(Integer.valueOf(0), ExitTrap.exitStatus(() -> {
            destroyUnity();
            returnToHost();
        }));

        launch();
        // A bare finish exits while the Unity activity is destroyed, before any result reaches the
        // host.
        unity.get().finish();
        assertEquals(Integer.valueOf(0), ExitTrap.exitStatus(this::destroyUnity));
    }

    @Test
    public void returnFromUnityStartsItAgain3000msAfterResume() {
        // A cancelled return, with no quit or restart asked for.
        unity.get().setResult(Activity.RESULT_CANCELED);
        unity.get().finish();
        returnToHost();
        assertUnityStartsAfter(3000);

        // Back on the host must not finish it.
        host.get().onBackPressed();
        assertFalse(host.get().isFinishing());
    }
}
