/*
 * Stores SDK session state in one private SharedPreferences file. The login flag, current uid,
 * user name, session id and cookies are single keys, and real-name data sits under keys suffixed
 * with the user name. A missing string reads back as an empty string, never null. Account id and
 * user name are hidden behind the login flag, while uid, session id and cookies are returned
 * whatever that flag says.
 */
package com.cy.belnedor.sdk.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存的登录状态; 实名信息按用户名保存
 */
public class SPModel {

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("yyj_sdk", Context.MODE_PRIVATE);
    }

    private static void put(Context context, String key, String value) {
        // apply updates the in-memory copy at once and saves to disk in the background, so a get
        // right after a put already sees the new value.
        sp(context).edit().putString(key, value).apply();
    }

    private static String get(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static void setLoginStatus(Context context, boolean status) {
        sp(context).edit().putBoolean("login_status", status).apply();
    }

    public static boolean getLoginStatus(Context context) {
        return sp(context).getBoolean("login_status", false);
    }

    // 游戏当前使用的uid, 登录或选择小号时写入
    public static void setUid(Context context, String uid) {
        put(context, "uid", uid);
    }

    public static String getUid(Context context) {
        return get(context, "uid");
    }

    // 已登录时的uid, 注销后为空
    public static String getAccountId(Context context) {
        // With the flag false this returns an empty string even though the uid key may still hold
        // a value.
        return getLoginStatus(context) ? getUid(context) : "";
    }

    public static void setUserName(Context context, String userName) {
        put(context, "user_name", userName);
    }

    public static String getUserName(Context context) {
        return getLoginStatus(context) ? get(context, "user_name") : "";
    }

    public static void setSessionId(Context context, String sessionId) {
        put(context, "session_id", sessionId);
    }

    public static String getSessionId(Context context) {
        return get(context, "session_id");
    }

    public static void setCookies(Context context, String cookies) {
        put(context, "cookies", cookies);
    }

    public static String getCookies(Context context) {
        return get(context, "cookies");
    }

    public static void setAuthentication(Context context, String userName, String realName, String idCard, String age) {
        // All four values go in one edit, so the flag is never stored without the name, ID number
        // and age. Calling again for the same user overwrites them. For user name u1 the keys are
        // auth_u1, real_name_u1, id_card_u1 and age_u1.
        sp(context).edit().putBoolean("auth_" + userName, true).putString("real_name_" + userName, realName)
                .putString("id_card_" + userName, idCard).putString("age_" + userName, age).apply();
    }

    public static boolean isAuthentication(Context context, String userName) {
        return sp(context).getBoolean("auth_" + userName, false);
    }

    public static String getRealName(Context context, String userName) {
        return get(context, "real_name_" + userName);
    }

    public static String getIDCard(Context context, String userName) {
        return get(context, "id_card_" + userName);
    }

    public static String getAge(Context context, String userName) {
        return get(context, "age_" + userName);
    }
}
