/*
 * Launcher activity that manages the Unity activity's lifecycle. On create it goes to immersive
 * full screen, shows its layout and starts MainUnityActivity for result at once. isUnityLoaded
 * prevents a second start while one is pending or running. The flag is cleared when the Unity
 * activity returns a result or sends back a restart request, and loadUnity then starts it again
 * after a delay. A quit request without restart, or result code 404, ends the process.
 */
package com.fenrivan.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

public class HostActivity extends Activity {
    private static String TAG = "HostActivity";
    /**
     * Set to the newest instance in onCreate.
     */
    public static HostActivity sHostActivity = null;
    /**
     * Becomes false on the first loadUnity call; onResume only reloads after that.
     */
    protected boolean isFirstLoad = true;
    protected boolean isUnityLoaded = false;
    protected Class<?> unityActivity;
    private Handler m_DelayHandler = new Handler(Looper.getMainLooper());
    /**
     * One Runnable is reused so that removeCallbacks can cancel a start that is still pending.
     */
    private Runnable m_DelayLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "[Odin] onCreate start");
        super.onCreate(savedInstanceState);

        // Hide both the navigation bar and the status bar.
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        setContentView(R.layout.launcher);


        // Must run before loadUnity, because the posted Runnable reads unityActivity when it
        // builds its intent.
        setUnityActivity(MainUnityActivity.class);
        sHostActivity = this ;
        loadUnity(0);
        Log.i(TAG, "[Odin] onCreate finish hash : " + hashCode());
    }


    @Override
    protected void onResume() {
        Log.i(TAG, String.format("[Odin] onResume hash : %d", hashCode()));
        super.onResume();
        // When the Unity activity has returned a result other than 404, onActivityResult has
        // cleared the flag, so the next resume schedules a start after 3000 ms.
        if (!isUnityLoaded && !isFirstLoad) {
            Log.i(TAG, "[Odin] onResume load unity");
            loadUnity(3000);
        }
    }

    protected void setUnityActivity(Class<?> activity) {
        unityActivity = activity;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.i(TAG, "[Odin] onNewIntent" + hashCode());
        super.onNewIntent(intent);
        // Intents from MainUnityActivity.onUnityPlayerQuitted arrive here because they use
        // SINGLE_TOP with REORDER_TO_FRONT.
        handleIntent(intent);
        setIntent(intent);
    }

    @Override
    protected void onDestroy() {
        Log.i(TAG, "[Odin] onDestroy" + hashCode());
        super.onDestroy();
    }


    protected void handleIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            // With "unityQuit" present, a "restart" of true reloads after 500 ms; false or a
            // missing "restart" (getBoolean defaults to false) exits the process.
            if (intent.getExtras().containsKey("unityQuit")) {
                if (intent.getExtras().getBoolean("restart")) {
                    isUnityLoaded = false;
                    Log.i(TAG, "[Odin] restart unity");
                    loadUnity(500);
                } else {
                    Log.i(TAG, "[Odin] finish - quit");
                    System.exit(0);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Check which request we're responding to
        if (requestCode == 1) {
            // 404 is the result MainUnityActivity.doQuit sets; it closes every activity in this
            // task's affinity and exits.
            if (resultCode == 404)
            {
                Log.i(TAG, "[Odin] onActivityResult finish - quit " + resultCode);
                finishAffinity();
                System.exit(0);
                return;
            }

            // Any other result for request 1 clears the flag so that onResume can start Unity
            // again.
            isUnityLoaded = false;
        }
        Log.i(TAG, String.format("[Odin] onActivityResult requestCode : %d, resultCode : %d， HostActivity Hash : %d", requestCode, resultCode, hashCode()));
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed");

    }

    private void loadDebugView() {
    }

    protected void loadUnity(int delayTime) {
        // A second call while a start is pending or running does nothing.
        if (isUnityLoaded) {
            return;
        }
        isFirstLoad = false;

        // Set before the start is posted, so a call during the delay is also ignored.
        isUnityLoaded = true;
        Log.i(TAG, "[Odin] delay load unity! delayMillis : " + delayTime);
        // Drops any still-pending post so that at most one start is scheduled.
        if (m_DelayLoad != null)
            m_DelayHandler.removeCallbacks(m_DelayLoad);
        // then load unity
        if (m_DelayLoad == null)
            m_DelayLoad = () -> {
                Log.i(TAG, "[Odin] load UnityActivity");
                Intent intent = new Intent(HostActivity.this, unityActivity);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                // Request code 1 is the one onActivityResult reacts to.
                startActivityForResult(intent, 1);
            };

        // A delay of 0 or less starts the Unity activity synchronously on the calling thread.
        if (delayTime <= 0) {
            m_DelayLoad.run();
        } else {
            m_DelayHandler.postDelayed(m_DelayLoad, delayTime);
        }
    }

    public boolean isLoadedUnity()
    {
        return this.isUnityLoaded;
    }
}
