package com.syrivel.suggestion.map;

/**
 * Scale factors from map (plist) coordinates to database coordinates, as computed by
 * MapConverter.
 */
public class MapConvertionRatio {

    private final float ratioWidth;
    private final float ratioHeight;

    public MapConvertionRatio(float ratioWidth, float ratioHeight) {
        this.ratioWidth = ratioWidth;
        this.ratioHeight = ratioHeight;
    }

    public float convertX(float x) {
        return x * ratioWidth;
    }

    public float convertY(float y) {
        return y * ratioHeight;
    }
}
