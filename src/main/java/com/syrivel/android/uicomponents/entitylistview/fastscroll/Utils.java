/*
 * Every method scales through TypedValue.applyDimension with the display metrics of the given
 * resources, and the int results are rounded to the nearest pixel.
 */
package com.syrivel.android.uicomponents.entitylistview.fastscroll;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Unit conversions from density-independent (dp) and scale-independent (sp) sizes to pixels.
 */
public final class Utils {

    private Utils() {
    }

    public static float DpToPx(Resources resources, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    public static int DpToPx(Resources resources, int dp) {
        // At density 1.5, 10 dp gives exactly 15 px, while 3 dp gives 4.5, which rounds to 5.
        return Math.round(DpToPx(resources, (float) dp));
    }

    public static int SpToPx(Resources resources, float sp) {
        // The sp conversion also applies the user's font scale from the display metrics.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, resources.getDisplayMetrics()));
    }
}
