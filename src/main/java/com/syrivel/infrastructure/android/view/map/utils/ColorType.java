/*
 * Maps four booth colouring categories to byte codes and back.
 */
package com.syrivel.infrastructure.android.view.map.utils;

public enum ColorType {
    NORMAL_BOOTH((byte)0),
    EMPTY_BOOTH((byte)1),
    FEATURED_BOOTH((byte)2),
    CUSTOM((byte)3);

    private final Byte byteValue;

    ColorType(byte byteValue) {
        this.byteValue = byteValue;
    }

    public Byte toByte() {
        return byteValue;
    }

    /**
     * Bytes 0 to 2 map to their own constants, and 3 or any other value falls to CUSTOM.
     */
    public ColorType fromByte(Byte type) {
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
