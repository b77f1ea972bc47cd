/*
 * Looks up resource ids by name at run time in the host app's own package, so the SDK's layouts,
 * ids and strings must be merged into that package.
 */
package com.cy.belnedor.sdk.utils;

import android.content.Context;

/**
 * 按名字查找资源
 */
public class ResourceUtils {

    private static int getId(Context context, String name, String type) {
        // getIdentifier returns 0 when no such resource exists, and getString(0) in
        // getStringByString then throws Resources.NotFoundException.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getIdByLayout(Context context, String name) {
        return getId(context, name, "layout");
    }

    public static int getIdById(Context context, String name) {
        return getId(context, name, "id");
    }

    public static String getStringByString(Context context, String name) {
        return context.getString(getId(context, name, "string"));
    }
}
