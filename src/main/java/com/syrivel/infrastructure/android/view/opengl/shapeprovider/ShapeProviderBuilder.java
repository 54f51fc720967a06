package com.syrivel.infrastructure.android.view.opengl.shapeprovider;

/**
 * Builds the shape provider of one floor plan, named by its identifier.
 */
public interface ShapeProviderBuilder<T extends ShapeProvider> {

    T buildShapeProviderForIdentifier(String identifier);
}
