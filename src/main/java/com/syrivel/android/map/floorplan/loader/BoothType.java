package com.syrivel.android.map.floorplan.loader;

/**
 * Kind of a compiled floor plan shape, stored as one byte per shape: 0 normal booth, 1 empty booth,
 * 2 featured booth, 3 custom (walls and decorations, drawn in their own colour). The same codes as
 * the old engine's ColorType.
 */
public enum BoothType {
    NORMAL_BOOTH((byte) 0),
    EMPTY_BOOTH((byte) 1),
    FEATURED_BOOTH((byte) 2),
    CUSTOM((byte) 3);

    private final byte byteValue;

    BoothType(byte byteValue) {
        this.byteValue = byteValue;
    }

    public byte toByte() {
        return byteValue;
    }

    /**
     * Every code other than 0 to 2 is CUSTOM.
     */
    public static BoothType fromByte(int type) {
        switch (type) {
            case 0:
                return NORMAL_BOOTH;
            case 1:
                return EMPTY_BOOTH;
            case 2:
                return FEATURED_BOOTH;
            default:
                return CUSTOM;
        }
    }
}
