package com.syrivel.domain.wayfinding;

/**
 * A list of booths/locations the way-finding dialog narrows down as the user types.
 */
public interface IExhibitorListProvider {
    void filter(CharSequence constraint);
}
