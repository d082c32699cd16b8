package com.elrotec.android;

import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

/**
 * Adds nothing yet; onCreate only defers to UnityPlayerActivity.
 */
public class GamePlayerActivity extends UnityPlayerActivity {

    // Override this class to implment custom plugin

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
