/*
 * Computes the pixel height of a screen notch for Unity's current activity. GetNotchHeight asks
 * GetNotchType for one strategy and runs the matching probe. On API 28 and later the probe is the
 * platform DisplayCutout API. On older releases it is a manufacturer-specific probe, chosen by a
 * substring match on Build.MANUFACTURER. Each probe logs any exception and returns 0 when it fails
 * or finds no notch.
 */
package com.elrotec.odinlibrary;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import java.lang.reflect.Method;

public class SafeAreaUtility {

    private static String TAG = "SafeAreaUtility";

    /**
     * Flag value passed to the vendor feature query in GetNotchHeightVivo.
     */
    public static final int VIVO_NOTCH = 0x00000020;

    /**
     * NONE has no probe, and GetNotchHeight maps it to 0.
     */
    private enum NotchType {
        NONE,
        ANDROIDP,
        HUAWEI,
        XIAOMI,
        OPPO,
        VIVO,
    };

    public static int GetNotchHeight(String deviceName) {
        NotchType type = GetNotchType();

        if (type == NotchType.ANDROIDP) {
            return GetNotchHeightAndroidP();
        }
        else if (type == NotchType.HUAWEI) {
            return GetNotchHeightHuaWei();
        }
        else if (type == NotchType.XIAOMI) {
            return GetNotchHeightXiaoMi();
        }
        else if (type == NotchType.OPPO) {
            return GetNotchHeightOppo();
        }
        else if (type == NotchType.VIVO) {
            return GetNotchHeightVivo();
        }

        return 0;
    }

    private static NotchType GetNotchType() {
        // The API level is checked before the manufacturer, so a device at API 28 or later always
        // takes ANDROIDP and the vendor probes run only on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return NotchType.ANDROIDP;
        }

        // Upper-casing makes the tests case-insensitive; the first matching branch wins, and an
        // unmatched manufacturer gives NONE.
        String MANUFACTURER = Build.MANUFACTURER.toUpperCase();
        if (MANUFACTURER.contains("HUAWEI")) {
            return NotchType.HUAWEI;
        }
        else if (MANUFACTURER.contains("XIAOMI")) {
            return NotchType.XIAOMI;
        }
        else if (MANUFACTURER.contains("OPPO")) {
            return NotchType.OPPO;
        }
        else if (MANUFACTURER.contains("VIVO")) {
            return NotchType.VIVO;
        }

        return NotchType.NONE;
    }

    /**
     * Takes the largest of the four safe insets so a cutout on any edge counts; top 80 with the
     * other edges at 0 gives 80, and a landscape cutout on the left of 90 gives 90.
     */
    private static int GetNotchHeightAndroidP() {
        int notchHeight = 0;
        try {
            Window window = Unity2Android.getActivity().getWindow();
            View decorView = window.getDecorView();
            // getRootWindowInsets is null while the view is not attached, and the method then
            // returns 0.
            WindowInsets insets = decorView.getRootWindowInsets();
            if (insets != null) {
                DisplayCutout displayCutout = insets.getDisplayCutout();
                if (displayCutout != null) {
                    notchHeight = Math.max(displayCutout.getSafeInsetTop(), displayCutout.getSafeInsetBottom());
                    notchHeight = Math.max(notchHeight, displayCutout.getSafeInsetRight());
                    notchHeight = Math.max(notchHeight, displayCutout.getSafeInsetLeft());
                }
            }
        }
        catch (Exception e) {
            Log.e(TAG, "(Android.SafeAreaUtility)");
        }
        finally {
            // Returning from finally hands back notchHeight even after an exception and discards
            // any exception still pending; the other probes rely on the same pattern.
            return notchHeight;
        }
    }

    private static int GetNotchHeightHuaWei() {
        int notchHeight = 0;
        try {
            ClassLoader classLoader = Unity2Android.getActivity().getClassLoader();
            // The class is loaded through the activity's class loader; where it is missing, the
            // ClassNotFoundException is caught and 0 is returned.
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method hasNotchInScreen = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // The class object is passed as receiver and ignored, since the reflected methods are
            // static.
            boolean isNotchExisted = (boolean) hasNotchInScreen.invoke(HwNotchSizeUtil);

            if (isNotchExisted) {
                Method getNotchSize = HwNotchSizeUtil.getMethod("getNotchSize");
                int[] ret = (int[]) getNotchSize.invoke(HwNotchSizeUtil);
                // A two-element array is required and its second entry is taken as the height; any
                // other shape or a null leaves 0.
                if (ret != null && ret.length == 2) {
                    notchHeight = ret[1];
                }
            }
        }
        catch (Exception e) {
            Log.e(TAG, "(Android.SafeAreaUtility)");
        }
        finally {
            return notchHeight;
        }
    }

    private static int GetNotchHeightXiaoMi() {
        int notchHeight = 0;
        try {
            Activity activity = Unity2Android.getActivity();
            ClassLoader classLoader = activity.getClassLoader();
            Class SystemProperties = classLoader.loadClass("android.os.SystemProperties");
            Method getString = SystemProperties.getMethod("get", String.class);
            // Only the string "1" leads to the dimen lookup; any other value gives 0, and a null
            // result makes compareTo throw inside the try, which also gives 0.
            String result = (String) getString.invoke(SystemProperties, "ro.miui.notch");

            // 1 表示有刘海
            boolean isNotchExisted = (result.compareTo("1") == 0) ? true : false;
            if (isNotchExisted) {
                // getIdentifier returns 0 when no such resource exists, and the positive check
                // then keeps notchHeight at 0.
                int resourceId = activity.getResources().getIdentifier("notch_height", "dimen", "android");
                if (resourceId > 0) {
                    notchHeight = activity.getResources().getDimensionPixelSize(resourceId);
                }
            }
        }
        catch (Exception e) {
            Log.e(TAG, "{Android}[SafeAreaUtility](GetNotchHeightXIAOMI)", e);
        }
        finally {
            return notchHeight;
        }
    }

    private static int GetNotchHeightOppo() {
        int notchHeight = 0;
        try {
            Activity activity = Unity2Android.getActivity();
            PackageManager packageManager = activity.getPackageManager();
            // Only the presence of the system feature is tested; the height is the fixed value 80,
            // not a measurement.
            if (packageManager.hasSystemFeature("com.oppo.feature.screen.hetero")) {
                notchHeight = 80;
            }
        }
        catch (Exception e) {
            Log.e(TAG, "{Android}[SafeAreaUtility](GetNotchHeightOPPO)", e);
        }
        finally {
            return notchHeight;
        }
    }

    private static int GetNotchHeightVivo() {
        int notchHeight = 0;
        try {
            ClassLoader classLoader = Unity2Android.getActivity().getClassLoader();
            Class FtFeature = classLoader.loadClass("android.util.FtFeature");
            Method isFeatureSupport = FtFeature.getMethod("isFeatureSupport", int.class);
            // The invoke result is cast from a boxed Boolean; VIVO_NOTCH selects the feature being
            // queried.
            boolean isNotchExisted = (boolean) isFeatureSupport.invoke(FtFeature, VIVO_NOTCH);
            if (isNotchExisted) {
                notchHeight = 80;
            }
        }
        catch (Exception e) {
            Log.e(TAG, "{Android}[SafeAreaUtility](GetNotchHeightVIVO)", e);
        }
        finally {
            return notchHeight;
        }
    }
}
