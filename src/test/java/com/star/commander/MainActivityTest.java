/*
 * Tests MainActivity against the IronSource and River SDK stubs, which log their calls: lifecycle
 * calls reaching IronSource, a rewarded video fed in by hand and played through to Unity, and
 * ad-event reports going to River tracking. Unity messages read back as MaxSDKCallback.method:
 * followed by a JSON of the ad's values.
 */
package com.star.commander;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void create() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        ShadowLog.getLogsForTag(tag).forEach(item -> messages.add(item.msg));
        // Clears the whole log after reading, so each call sees only what came after the previous
        // one.
        ShadowLog.clear();
        return messages;
    }

    private static void assertAdReached(String message, String method, String eventType) throws Exception {
        String prefix = "MaxSDKCallback." + method + ": ";
        assertTrue(message, message.startsWith(prefix));
        JSONObject json = new JSONObject(message.substring(prefix.length()));
        assertEquals(eventType, json.getString("eventType"));
        assertEquals("unity", json.getString("adNetwork"));
        assertEquals("rewarded_video", json.getString("adUnit"));
        assertEquals("0.0012", json.getString("revenue"));
        // The null instance name reads back as "null".
        assertEquals("null", json.getString("instanceName"));
        assertEquals("0.5", json.getString("lifetimeRevenue"));
        assertEquals("42", json.getString("instanceId"));
        assertEquals("BID", json.getString("precision"));
    }

    @Test
    public void createSetsMainActivityAndLifecycleReachesIronSource() {
        assertSame(activity, MainActivity.mainActivity);
        // setup runs through onResume, which must reach IronSource among its other logged calls.
        assertTrue(logs("IronSource").contains("onResume"));
        controller.pause();
        assertEquals(List.of("onPause"), logs("IronSource"));
    }

    @Test
    public void rewardedVideoReachesUnity() throws Exception {
        // initADS runs first because the stub's adLoaded reports to the listener that initADS
        // sets; the log is then cleared of initADS's own lines.
        activity.initADS();
        ShadowLog.clear();
        // The stub keeps this ad as the available one and reports it at once, which MainActivity
        // forwards as CallOnAdAvailable.
        IronSource.adLoaded(new AdInfo("rewarded_video", "unity", null, "42", 0.0012, 0.5, "BID"));
        List<String> unity = logs("Unity");
        assertEquals(1, unity.size());
        assertAdReached(unity.get(0), "CallOnAdAvailable", "video_loaded");

        // The stub plays the ad through synchronously, so opened, rewarded and closed all arrive,
        // in that order, before playAds returns.
        assertTrue(activity.playAds());
        unity = logs("Unity");
        assertEquals(3, unity.size());
        assertAdReached(unity.get(0), "CallOnAdOpened", "video_play");
        assertAdReached(unity.get(1), "CallOnAdRewarded", "video_reward");
        assertAdReached(unity.get(2), "CallOnAdClosed", "video_end");

        // The stub used the ad up, so a second playAds returns false and sends nothing.
        assertFalse(activity.playAds());
        assertEquals(List.of(), logs("Unity"));
    }

    @Test
    public void adEventReportsAreTracked() {
        ShadowLog.clear();
        // A report is tracked as custom_iaa with its eventType and the whole JSON as data; text
        // that is not JSON is not tracked.
        activity.reportADSEvent("{\"eventType\":\"x\"}");
        assertEquals(List.of("track custom_iaa x {\"eventType\":\"x\"}"), logs("RiverSDK"));
        activity.reportADSEvent("not json");
        assertEquals(List.of(), logs("RiverSDK"));
    }
}
