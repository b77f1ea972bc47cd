/*
 * Small helpers for reading manifest meta-data, clearing WebView cookies and converting dp to
 * pixels.
 */
package com.cy.belnedor.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.webkit.CookieManager;

public class Utils {

    /**
     * meta-data 中的数字可能是 Integer 也可能是字符串, 无法解析时为 0
     */
    public static int checkInt(Object value) {
        try {
            // String.valueOf turns null into "null", which fails to parse and gives 0. " 12 "
            // gives 12, and a Float such as 1.5 gives 0.
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getChannelId(Context context, String key) {
        try {
            Object channel = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.get(key);
            // A missing key gives an empty string; an Integer value of 1001 comes back as "1001".
            return channel == null ? "" : String.valueOf(channel);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    // 清除网页控件的cookie
    public static void removeAllCookie(Context context) {
        CookieManager.getInstance().removeAllCookies(null);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: at density 1.5, 5dp gives 7.5
        // + 0.5 = 8.
        return (int) (dpValue * scale + 0.5f);
    }
}
