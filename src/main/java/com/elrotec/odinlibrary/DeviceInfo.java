/*
 * Static helpers report device identity and permission state. GetDeviceIMEI reads the identifier
 * through the TelephonyManager of Unity's current activity and picks the API call by SDK level.
 * GetOsVersion returns the platform release string. selfPermissionGranted checks one runtime
 * permission against both the device level and the app's target level.
 */
package com.elrotec.odinlibrary;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.content.PermissionChecker;

import com.unity3d.player.UnityPlayer;

public class DeviceInfo {

    private static String TAG = "DeviceInfo";
    public static String GetDeviceIMEI()
    {

        // On API 29 and above the method returns "" before any lookup; an empty result also comes
        // from a null manager or a thrown exception, so callers cannot tell these cases apart.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return "";
        }


        String imei = "";
        Log.i(TAG, "***Call GetDeviceIMEI Begin****");
        try {
            TelephonyManager tm = (TelephonyManager) UnityPlayer.currentActivity.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                // getImei exists only from API 26, so older levels fall back to getDeviceId.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    imei = tm.getImei();
                }
                else  {
                    imei = tm.getDeviceId();
                }
            }
        } catch (Exception e) {
            // Any exception is logged and not rethrown, and imei keeps its empty start value.
            Log.i(TAG, String.format("***Call GetDeviceIMEI Exception****%s", e.getMessage()));

        }

        Log.i(TAG, String.format("***Call GetDeviceIMEI End****%s", imei));
        return imei;
    }

    /**
     * 获取系统版本号
     */
    public static String GetOsVersion()
    {
        return Build.VERSION.RELEASE;
    }

    public static boolean selfPermissionGranted(Context context, String permission) {
        // For Android < Android M, self permissions are always granted.
        boolean result = true;

        int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;

        // Both the device level and the target level must be M or higher for the plain context
        // check; on a device at API 22 the method returns true without checking anything.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (targetSdkVersion >= Build.VERSION_CODES.M) {
                // Targeting M or higher, runtime request is required.
                result = context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            } else {
                // Targeting L or lower, use the app-op aware check.
                result = PermissionChecker.checkSelfPermission(context, permission)
                        == PermissionChecker.PERMISSION_GRANTED;
            }
        }
        return result;
    }

}
