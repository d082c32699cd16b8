// Stand-in for the IronSource ad SDK (the served SDK only talks to its own ad servers): no ad is available until
// a caller hands one in with adLoaded, which reports it to the rewarded-video listener; showRewardedVideo plays it
// through (opened, rewarded, closed) and uses it up.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.util.Log;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;

import java.util.Arrays;

public class IronSource {
    private static final String TAG = "IronSource";

    public enum AD_UNIT { REWARDED_VIDEO }

    private static LevelPlayRewardedVideoListener rewardedVideoListener;
    private static AdInfo rewardedVideo;

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        Log.i(TAG, "init " + appKey + " " + Arrays.toString(adUnits));
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public static void setLevelPlayRewardedVideoListener(LevelPlayRewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static void adLoaded(AdInfo adInfo) {
        rewardedVideo = adInfo;
        rewardedVideoListener.onAdAvailable(adInfo);
    }

    public static boolean isRewardedVideoAvailable() {
        return rewardedVideo != null;
    }

    public static void showRewardedVideo() {
        AdInfo shown = rewardedVideo;
        rewardedVideo = null;
        rewardedVideoListener.onAdOpened(shown);
        rewardedVideoListener.onAdRewarded(new Placement(), shown);
        rewardedVideoListener.onAdClosed(shown);
    }
}
