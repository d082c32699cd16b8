package com.elrotec.odinlibrary;

import android.content.Context;
import android.os.Build;

/**
 * Tells an emulator by the marks that Unity hands in: a device is one when its baseband version, build tags or
 * product contain one of them. Blank marks match nothing.
 */
public class CheckSimulator {

    public static boolean isSimulator(Context context, String[] basebands, String[] buildtags, String[] products) {
        return containsAny(Build.getRadioVersion(), basebands)
                || containsAny(Build.TAGS, buildtags)
                || containsAny(Build.PRODUCT, products);
    }

    private static boolean containsAny(String value, String[] marks) {
        if (value == null) {
            return false;
        }
        for (String mark : marks) {
            if (!mark.isEmpty() && value.contains(mark)) {
                return true;
            }
        }
        return false;
    }
}
