// Stand-in for the publisher's River SDK (sign-in, billing and tracking; not served): it logs each game event
// that would be tracked, under the tag "RiverSDK".
package com.games37.riversdk.core;

import android.util.Log;

public class RiverSDKApi {
    private static final RiverSDKApi instance = new RiverSDKApi();

    public static RiverSDKApi getInstance() {
        return instance;
    }

    public void sqSDKTrackGameEvent(String eventName, String eventType, String eventData) {
        Log.i("RiverSDK", "track " + eventName + " " + eventType + " " + eventData);
    }
}
