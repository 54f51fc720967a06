package com.syrivel.domain.map.shape;

import com.syrivel.domain.map.utils.Rect;

/**
 * A map shape whose bounds may change; texts are laid out against the current bounds.
 */
public interface DynamicShape {

    Rect getBounds();
}
