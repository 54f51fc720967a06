/*
 * Reads named string extras from the Intent that started the current Activity. It returns an empty
 * string if the context is not an Activity or the lookup throws, and null when the extra is
 * absent.
 */
package com.syrivel.infrastructure.android.utils;

import android.app.Activity;
import android.content.Context;

public class PageUtils {
    public static String resolveEntityId(Context context) {
        return resolvePageParameter(context, "targetParameterValue");
    }

    public static String resolvePageParameter(Context context, String paramName) {
        String buffer = "";

        try {
            buffer = ((Activity) context).getIntent().getStringExtra(paramName);
        } catch (Exception ignored) {
        }

        return buffer;
    }
}
