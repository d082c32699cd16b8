/*
 * Singleton that finds Unity's player class by reflection once, in its private constructor, and
 * caches the current-activity field and the static UnitySendMessage method. The cached activity is
 * later used to relaunch the app. getInstance binds the single instance to the game-object name of
 * its first call. UnitySendMessage sends messages to that object. RestartGame builds a restart
 * task from the package's launch intent, starts it and ends the process.
 */
package com.elrotec.odinlibrary;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class RestartManager extends Activity {

    private static final String TAG = "RestartManager";

    /**
     * Target object for every UnitySendMessage call; fixed by the first getInstance call.
     */
    private String gameObject;
    public Activity _activity;
    private Class<?> _unityPlayerClass;
    private Field _unityPlayerActivityField;
    private Method _unitySendMessageMethod;

    private RestartManager(String objName) {
        gameObject = objName;

        // A failed lookup is logged and leaves that field and every field after it null.
        try {
            this._unityPlayerClass = Class.forName("com.unity3d.player.UnityPlayer");
            this._unityPlayerActivityField = this._unityPlayerClass.getField("currentActivity");
            this._unitySendMessageMethod = this._unityPlayerClass.getMethod("UnitySendMessage", String.class, String.class, String.class);
        } catch (ClassNotFoundException c) {
            Log.i(TAG, "could not find UnityPlayer class: " + c.getMessage());
        } catch (NoSuchFieldException nsf) {
            Log.i(TAG, "could not find currentActivity field: " + nsf.getMessage());
        } catch (NoSuchMethodException nsm) {
            Log.i(TAG, "could not find UnityPlayer class: " + nsm.getMessage());
        } catch (Exception e) {
            Log.i(TAG, "unkown exception occurred locating getActivity(): " + e.getMessage());
        }

        // Fills _activity at construction so RestartGame has an activity to start from.
        getActivity();
    }

    public Activity getActivity() {
        // Only a non-null activity is cached; while it is null, each call reads the static field
        // again, and the class passed as target is ignored because the field is static.
        if (null == this._activity) {
            try {
                this._activity = (Activity) this._unityPlayerActivityField.get(this._unityPlayerClass);
            } catch (IllegalArgumentException e) {
                Log.i(TAG, "error getting currentActivity: " + e.getMessage());
            } catch (IllegalAccessException e) {
                Log.i(TAG, "error getting currentActivity: " + e.getMessage());
            }
        }


        return this._activity;
    }

    public void UnitySendMessage(String methodName, String message) {
        // Without the reflected method, messages are only logged, so callers get no error in
        // either case.
        if (this._unitySendMessageMethod != null) {
            try {
                // The receiver is null because UnitySendMessage is static; the arguments are
                // object name, method name and message.
                _unitySendMessageMethod.invoke(null, this.gameObject, methodName, message);
            } catch (IllegalArgumentException e) {
                Log.i(TAG, "could not find UnitySendMessage method: " + e.getMessage());
            } catch (IllegalAccessException e) {
                Log.i(TAG, "could not find UnitySendMessage method: " + e.getMessage());
            } catch (InvocationTargetException e) {
                Log.i(TAG, "could not find UnitySendMessage method: " + e.getMessage());
            }
        } else {
            // if we don't have a reference to UnitySendMessage in this unit app then we'll just log everything that would have been sent
            Log.i(TAG, "UnitySendMessage: " + this.gameObject + ", " + methodName + ", " + message);
        }
    }


    private static RestartManager _instance;

    /**
     * Returns null until getInstance has been called once.
     */
    public static RestartManager getInstanceInActivity() {
        return _instance;
    }

    /**
     * Only the first objName counts: getInstance("A") followed by getInstance("B") returns the
     * instance bound to "A" both times.
     */
    public static RestartManager getInstance(String objName) {
        if (_instance == null) {
            _instance = new RestartManager(objName);
        }

        return _instance;
    }

    public void RestartGame() {
        Log.i(TAG, "调用Android重启");
        // The launch intent's component names the app's entry activity, and
        // makeRestartActivityTask starts it as a new task that clears the existing one.
        Intent i = _activity.getPackageManager().getLaunchIntentForPackage(_activity.getPackageName());
        Intent restartIntent = Intent.makeRestartActivityTask(i.getComponent());
        _activity.startActivity(restartIntent);
        // The process ends right after the start request.
        System.exit(0);
    }

}
