package com.syrivel.infrastructure.android.view.map.utils;

import android.graphics.Color;

/**
 * Splits an ARGB color int into the 0..1 float components GL takes.
 */
public class ColorUtils {

    public static float getAlphaFloat(int color) {
        return Color.alpha(color) / 255f;
    }

    public static float getRedFloat(int color) {
        return Color.red(color) / 255f;
    }

    public static float getGreenFloat(int color) {
        return Color.green(color) / 255f;
    }

    public static float getBlueFloat(int color) {
        return Color.blue(color) / 255f;
    }
}
