/*
 * Wraps another CompiledShapeProvider builder and keeps only its latest result: a request for the
 * same identifier as the previous call returns the stored provider without rebuilding, while a
 * different identifier rebuilds it and replaces the cache.
 */
package com.syrivel.infrastructure.android.floorplan.shapeprovider;

import com.syrivel.infrastructure.android.view.map.shapeprovider.CompiledShapeProvider;
import com.syrivel.infrastructure.android.view.opengl.shapeprovider.ShapeProviderBuilder;

public class CachedDecorator implements ShapeProviderBuilder<CompiledShapeProvider> {

    private final ShapeProviderBuilder<CompiledShapeProvider> decoratedObject;
    private CompiledShapeProvider cachedProvider;
    private String cachedID;

    CachedDecorator(ShapeProviderBuilder<CompiledShapeProvider> decoratedObject) {
        this.decoratedObject = decoratedObject;
    }

    @Override
    public CompiledShapeProvider buildShapeProviderForIdentifier(String identifier) {
        // On the first call cachedID is null, so equals is false and any identifier triggers a
        // build; a null identifier throws here.
        if (!identifier.equals(cachedID)) {
            cachedProvider = decoratedObject.buildShapeProviderForIdentifier(identifier);
            cachedID = identifier;
        }
        return cachedProvider;
    }
}
