/*
 * Lists the kinds of target a piece of data can point at, each paired with a string value, and
 * turns strings back into constants with a case-insensitive search.
 */
package com.syrivel.domain.entity.userdata;

public enum TargetType {
    EXHIBITOR("exhibitor"),
    SESSION("session"),
    SPEAKER("speaker"),
    PRODUCT("product"),
    LARGE_PRODUCT("large_product"),
    DEAL("exhibitor_deal"),
    ARTICLE("article"),

    USER_DATA("user_data"),
    SHARED_LOCATION("user_shared_location"),

    NONE(""),

    USERS("users"),

    BOOTH("booth"),

    QR_CODE("qr_code"),

    ;

    private final String value;

    TargetType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String toString() {
        return getValue();
    }

    /**
     * Compares the lower-cased input with each constant's lower-cased value in declaration order,
     * so "Exhibitor_Deal" gives DEAL; text matching no value returns NONE, and null input throws
     * NullPointerException from toLowerCase.
     */
    public static TargetType fromString(String s) {
        TargetType[] values = TargetType.class.getEnumConstants();
        String value = s.toLowerCase();

        for (TargetType targetType : values) {
            if (targetType.toString().toLowerCase().equals(value)) {
                return targetType;
            }
        }

        return NONE;
    }
}
