// Stand-in for the River SDK's log helper: writes to Android's log.
package com.games37.riversdk.common.log;

import android.util.Log;

public class LogHelper {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
