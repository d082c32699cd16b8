/*
 * Holds string keys that name dispatch operations. Each value is the camel-case form of its
 * constant name, for example BIND_PLATFORM is "bindPlatform". Callers can pass these constants
 * instead of repeating the literal strings.
 */
package com.quanoria.sdk.model;

public class SQHWDispatchApi {
    public static final String GET_FIREBASE_TOKEN = "getFirebaseToken";
    public static final String SET_GET_BUTTON_LIST_CALLBACK = "setGetButtonListCallback";
    public static final String SET_ACCOUNT_BIND_CALLBACK = "setAccountBindCallback";
    public static final String BIND_PLATFORM = "bindPlatform";
    public static final String INVITE_FB_FRIEND = "inviteFBFriend";
    public static final String GET_FB_IN_GAME_FRIEND_INFO = "getFBInGameFriendInfo";
    public static final String SET_LOCAL_LANGUAGE = "setLocalLanguage";
    public static final String SDK_HAS_LOGIN = "sdkHasLogin";
    public static final String SET_AD_CHANNEL_DATA_CALLBACK = "setAdChannelDataCallback";
    public static final String GET_IN_APP_SKU_DETAIL = "getInAppSkuDetail";
}
