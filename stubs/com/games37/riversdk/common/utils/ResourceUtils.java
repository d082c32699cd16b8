// Stand-in for the River SDK's resource helper: finds a layout of the app by its name.
package com.games37.riversdk.common.utils;

import android.content.Context;

public class ResourceUtils {
    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }
}
