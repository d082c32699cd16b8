/*
 * Unity player activity that HostActivity starts for result. When the Unity player quits, it sends
 * HostActivity an intent carrying "unityQuit" and the current restart flag, then finishes. After
 * doQuit, no intent is sent and the quit result reaches HostActivity instead. doRestart and doQuit
 * act through the static Instance. addDebugControlsToUnityFrame adds buttons that call them.
 */
package com.fenrivan.app;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.FrameLayout;

import com.unity3d.player.UnityPlayerActivity;

public class MainUnityActivity extends UnityPlayerActivity {

    /**
     * Null until the first onCreate; doRestart and doQuit do nothing while it is null.
     */
    public static MainUnityActivity Instance = null;
    /**
     * Once true, onUnityPlayerQuitted sends nothing to HostActivity.
     */
    public static boolean QuitFlag = false;
    static String TAG = "MainUnityActivity";
    /**
     * Sent as the "restart" extra, which HostActivity uses to choose between reloading and
     * exiting.
     */
    private boolean m_Restart = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        Instance = this;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
        setIntent(intent);
    }


    @Override
    public void onUnityPlayerQuitted() {
        Log.d(TAG, "[Odin] MainUnityActivity onUnityPlayerQuitted! m_Restart" + m_Restart);
        if (QuitFlag) {
            Log.i(TAG,"[Odin] QuitFlag == true");
            return;
        }

        Intent intent = new Intent(this, HostActivity.class);
        // These flags bring the existing HostActivity forward, so the intent reaches its
        // onNewIntent.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("unityQuit", true);
        intent.putExtra("restart", m_Restart);
        startActivity(intent);
        finish();
    }


    protected void handleIntent(Intent intent) {
        if (intent != null && intent.getExtras() == null) {

        }
    }

    public static void doRestart()
    {
        if (MainUnityActivity.Instance != null) {
            // Set before finish so that a later onUnityPlayerQuitted sends restart=true.
            MainUnityActivity.Instance.m_Restart = true;
            MainUnityActivity.Instance.finish();
        }

    }

    public static void doQuit()
    {
        if (MainUnityActivity.Instance != null) {
            // The result is set before finish so that HostActivity receives 404 for request 1.
            MainUnityActivity.Instance.setResult(404);
            MainUnityActivity.Instance.finish();
            MainUnityActivity.QuitFlag = true;
        }
    }
    public void addDebugControlsToUnityFrame() {
        // Get the FrameLayout of the Unity player
        FrameLayout layout = this.mUnityPlayer;

        Button restartButton = new Button(this);
        restartButton.setText("Restart");
        restartButton.setX(10f);
        restartButton.setY(100f);
        restartButton.setOnClickListener(v -> doRestart());
        layout.addView(restartButton, 300, 200);


        Button quitButton = new Button(this);
        quitButton.setText("Exit");
        quitButton.setX(10f);
        quitButton.setY(300f);
        quitButton.setOnClickListener(v -> doQuit());
        layout.addView(quitButton, 300, 200);
    }
}
