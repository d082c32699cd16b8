/*
 * Bridges calls from Unity by reaching UnityPlayer through reflection. getActivity reads and
 * caches the current activity. CallUnity looks up UnitySendMessage again on every call to send a
 * message back. IsSimulator unpacks one "#SPLIT#"-joined request, runs the emulator check on the
 * current activity, and replies with the request id and the boolean result.
 */
package com.elrotec.odinlibrary;

import android.app.Activity;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Unity2Android {
    private static Activity m_UnityActivity;

    public static Activity getActivity() {
        // Only a non-null activity is cached; lookup failures are silent and are retried on the
        // next call.
        if (m_UnityActivity == null) {
            try {
                Class UnityPlayer = Class.forName("com.unity3d.player.UnityPlayer");
                Field currentActivity = UnityPlayer.getDeclaredField("currentActivity");
                m_UnityActivity = (Activity) currentActivity.get(UnityPlayer);
            }
            catch (ClassNotFoundException e) {
            }
            catch (IllegalAccessException e) {
            }
            catch (NoSuchFieldException e) {
            }
        }

        return m_UnityActivity;
    }

    public boolean CallUnity(String objName, String method, String content) {
        try {
            Class UnityPlayer = Class.forName("com.unity3d.player.UnityPlayer");
            Method unitySendMessage = UnityPlayer.getMethod("UnitySendMessage", String.class, String.class, String.class);
            // Returns true only after invoke completes; every caught reflection failure returns
            // false without logging.
            unitySendMessage.invoke(UnityPlayer, objName, method, content);
            return true;
        }
        catch (ClassNotFoundException e) {

        }
        catch (NoSuchMethodException e) {

        }
        catch (IllegalAccessException e) {

        }
        catch (InvocationTargetException e) {

        }

        return false;
    }

    private String SPLIT = "#SPLIT#";
    /**
     * BuildResultContent("7", "true") gives "7#SPLIT#true".
     */
    public String BuildResultContent(String id, String result) {
        return id + SPLIT + result;
    }

    public void IsSimulator(String content) {
        // The limit -1 keeps trailing empty fields.
        // "Obj#SPLIT#OnDone#SPLIT#42#SPLIT#a,b#SPLIT#t#SPLIT#p" yields object "Obj", method
        // "OnDone", id "42", basebands [a, b], buildtags [t] and product [p]. Fewer than six
        // fields throws at the missing index.
        String[] fields = content.split(SPLIT, -1);
        final String objName     = fields[0];
        final String method      = fields[1];
        final String id          = fields[2];
        final String[] basebands = fields[3].split(",");
        final String[] buildtags = fields[4].split(",");
        final String[] product   = fields[5].split(",");

        Activity context = getActivity();
        boolean isSimulator = CheckSimulator.isSimulator(context,basebands,buildtags,product);
        // The boolean becomes the reply body, so id 42 and true produce "42#SPLIT#true".
        content = BuildResultContent(id, "" + isSimulator);
        CallUnity(objName, method, content);
        System.out.println("1");
    }

    public boolean TestCall(String content) {

        return false;
    }
}
