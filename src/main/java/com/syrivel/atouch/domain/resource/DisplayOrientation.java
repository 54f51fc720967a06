package com.syrivel.atouch.domain.resource;

/**
 * Orientation of a display or of an image made for it.
 */
public enum DisplayOrientation {
    PORTRAIT,
    LANDSCAPE;

    /**
     * Reads an orientation stored as text, ignoring case; null when the text names none.
     */
    public static DisplayOrientation parse(String value) {
        for (DisplayOrientation orientation : values()) {
            if (orientation.name().equalsIgnoreCase(value)) {
                return orientation;
            }
        }
        return null;
    }
}
