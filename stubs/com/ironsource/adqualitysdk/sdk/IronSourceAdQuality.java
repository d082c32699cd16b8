// Stand-in for the IronSource ad-quality SDK (an ad service, not rebuilt here): it logs its initialisation.
package com.ironsource.adqualitysdk.sdk;

import android.content.Context;
import android.util.Log;

public class IronSourceAdQuality {
    private static final IronSourceAdQuality instance = new IronSourceAdQuality();

    public static IronSourceAdQuality getInstance() {
        return instance;
    }

    public void initialize(Context context, String appKey) {
        Log.i("IronSourceAdQuality", "initialize " + appKey);
    }
}
