/*
 * Acts as the Unity host activity: it plugs a platform SDK into its base class, exposes methods
 * marked @UnityCallNative for the game to call, and sends results back to Unity through the shared
 * callback. initADS must run before playAds can show anything, because initADS initializes
 * rewarded video and registers the listener. That listener forwards ad events to named Unity
 * methods, each as a JSON string tagged with an eventType. On creation the activity stores itself
 * in a static field so PictureSelectActivity can reach the same callback when it delivers a photo.
 */
package com.star.commander;

import android.os.Bundle;
import android.util.Log;

import com.games37.riversdk.common.log.LogHelper;
import com.games37.riversdk.core.RiverSDKApi;
import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;
import com.quanoria.sdk.SQHWCallback;
import com.quanoria.sdk.SQHWSDKImpl;
import com.quanoria.sdk.basics.IMaxSDKBusinessSDK;
import com.quanoria.sdk.basics.MaxSDKType;
import com.quanoria.sdk.unity.MaxSDKUnityCallback;
import com.quanoria.sdk.unity.MaxSDKUnityPlayerActivity;
import com.quanoria.sdk.unity.UnityCallNative;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends MaxSDKUnityPlayerActivity {
    /**
     * Used by the ad listener below to call named Unity methods, and by PictureSelectActivity
     * through the static mainActivity field.
     */
    public  final MaxSDKUnityCallback callback = new SQHWCallback(this);
    private final RiverSDKApi riverSDKApi = RiverSDKApi.getInstance();

    private String adsTag = "------ads-----";
    /**
     * Set in onCreate and never cleared; PictureSelectActivity reads it to reach callback, so it
     * is null until this activity's first onCreate.
     */
    public static MainActivity mainActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = this;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Forwards the lifecycle to IronSource, paired with the matching call in onPause.
        IronSource.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }

    /**
     * The base class uses this value and createPlatformSdk to select and build the platform SDK
     * implementation.
     */
    @Override
    public int getSDKType() {
        return MaxSDKType.MAX_SDK_HW.getValue();
    }

    @Override
    public IMaxSDKBusinessSDK createPlatformSdk() {
        Log.d("createPlatformSdk", "----------调用记录-------------");
        return new SQHWSDKImpl(this);
    }

    @UnityCallNative
    public void  initADS(){
        // Initialization and listener registration are posted to the UI thread, so they may not
        // have happened yet when this method returns.
        runOnUiThread(() -> initAdsListener());
    }

    @UnityCallNative
    public void reportADSEvent(String eventData){
        runOnUiThread(() -> {
            try {
                JSONObject jsonObject = new JSONObject(eventData);
                Log.d(adsTag, "reportADSEvent:"+jsonObject.toString());
                // A missing eventType does not throw here. The full parsed JSON is still reported
                // under the fixed custom_iaa category. Malformed input is caught below, and
                // nothing is reported.
                String eventType = jsonObject.optString("eventType");
                riverSDKApi.sqSDKTrackGameEvent("custom_iaa", eventType, jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    private void initAdsListener() {
        String appKey = "YOUR_IRONSOURCE_APP_KEY";
        //Network SDKs Integrations
        IronSource.init(this, appKey, IronSource.AD_UNIT.REWARDED_VIDEO);
        // The ad quality SDK is initialized with the same app key as rewarded video.
        IronSourceAdQuality.getInstance().initialize(this, appKey);
        LogHelper.d(adsTag, "IronSource.init:");
        LogHelper.d(adsTag, "IronSourceAdQuality.getInstance().initialize");

        IronSource.setLevelPlayRewardedVideoListener(new LevelPlayRewardedVideoListener() {
			@Override
			public void onAdAvailable(AdInfo adInfo) {
                LogHelper.d(adsTag, "onAdAvailable:"+adInfo.toString());
                // Only four events reach Unity: available, opened, rewarded and closed, tagged
                // video_loaded, video_play, video_reward and video_end. The other callbacks only
                // log.
                String  adinfo = getAdinfo(adInfo,"video_loaded");
                callback.invokeUnityMethod("CallOnAdAvailable", adinfo);
			}

			@Override
			public void onAdUnavailable() {
                LogHelper.d(adsTag, "onAdUnavailable:");
			}

			@Override
			public void onAdOpened(AdInfo adInfo) {
                Log.d(adsTag, "onAdOpened:"+adInfo.toString());
                String  adinfo = getAdinfo(adInfo,"video_play");
                callback.invokeUnityMethod("CallOnAdOpened", adinfo);
			}

			@Override
			public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
                Log.d(adsTag, "onAdShowFailed:"+adInfo.toString());
			}

			@Override
			public void onAdClicked(Placement placement, AdInfo adInfo) {
                LogHelper.d(adsTag, "onAdClicked:"+adInfo.toString());
			}

			@Override
			public void onAdRewarded(Placement placement, AdInfo adInfo) {
                LogHelper.d(adsTag, "onAdRewarded:"+adInfo.toString());
                String  adinfo = getAdinfo(adInfo,"video_reward");
                callback.invokeUnityMethod("CallOnAdRewarded", adinfo);
			}

			@Override
			public void onAdClosed(AdInfo adInfo) {
                LogHelper.d(adsTag, "onAdClosed:"+adInfo.toString());
                String  adinfo = getAdinfo(adInfo,"video_end");
                callback.invokeUnityMethod("CallOnAdClosed", adinfo);
			}
			
			// Flattens AdInfo into a JSON object of string values. Numbers are turned into text
			// with String.valueOf, so a revenue of 0.5 becomes "0.5". eventType tells Unity which
			// stage of the ad the payload belongs to.
			private String getAdinfo(AdInfo adInfo,String eventType){
                Map Info = new HashMap<String, String>();
                Info.put("adNetwork", adInfo.getAdNetwork());
                Info.put("adUnit",adInfo.getAdUnit());
                Info.put("revenue", String.valueOf(adInfo.getRevenue()));
                Info.put("instanceName", String.valueOf(adInfo.getInstanceName()));
                Info.put("lifetimeRevenue", String.valueOf(adInfo.getLifetimeRevenue()));
                Info.put("instanceId", String.valueOf( adInfo.getInstanceId()));
                Info.put("precision", String.valueOf(adInfo.getPrecision()));
                Info.put("eventType", eventType);
                JSONObject jsonObject = new JSONObject(Info);
                return jsonObject.toString();
			}
		});
    }

    @UnityCallNative
    public boolean  playAds(){
        // Returns false without showing anything when no rewarded video is loaded. True only means
        // a show was requested; the outcome arrives later through the listener callbacks.
        if(IronSource.isRewardedVideoAvailable()){
            IronSource.showRewardedVideo();
            return true;
        }else{
            return  false;
        }
    }

    /**
     * TakePhoto and OpenGallery only launch PictureSelectActivity; the chosen image comes back to
     * Unity later as CallOnGetPhoto.
     */
    public void TakePhoto() {
        Log.d("unity", "TakePhoto----------------------");
        PictureSelectActivity.startForTakePhoto(this);
    }

    public void OpenGallery() {
        Log.d("unity", "OpenGallery----------------------");
        PictureSelectActivity.startForAlbum(this);
    }
}
