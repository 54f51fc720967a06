/*
 * Wraps another floor plan shape builder and recolors its result. The wrapped builder makes the
 * provider first. Then each favorite booth whose floor plan name equals the requested identifier
 * is looked up by foreign id, and its shape gets the favorite color. The provider built by the
 * wrapped builder is returned, changed in place.
 */
package com.syrivel.infrastructure.android.floorplan.shapeprovider;

import com.syrivel.domain.entity.Booth;
import com.syrivel.domain.map.provider.IBoothDataProvider;
import com.syrivel.infrastructure.android.view.map.shapeprovider.CompiledShapeProvider;
import com.syrivel.infrastructure.android.view.opengl.shapeprovider.ShapeProviderBuilder;

/**
 * Paints the user's favorite booths of the built floor plan in the favorite color.
 */
public class FavoriteBoothDecorator implements ShapeProviderBuilder<CompiledShapeProvider> {

    private final IBoothDataProvider boothDataProvider;
    private final int favoriteColor;
    /**
     * Asked first for every identifier. This class changes only shape colors of what it returns.
     */
    private final ShapeProviderBuilder<CompiledShapeProvider> decoratedObject;

    FavoriteBoothDecorator(IBoothDataProvider boothDataProvider, int favoriteColor,
                           ShapeProviderBuilder<CompiledShapeProvider> decoratedObject) {
        this.boothDataProvider = boothDataProvider;
        this.favoriteColor = favoriteColor;
        this.decoratedObject = decoratedObject;
    }

    @Override
    public CompiledShapeProvider buildShapeProviderForIdentifier(String identifier) {
        CompiledShapeProvider provider = decoratedObject.buildShapeProviderForIdentifier(identifier);

        // Only booths of this floor plan whose foreign id is a shape of it are recolored.
        for (Booth booth : boothDataProvider.getAllFavoriteBooth()) {
            // identifier is dereferenced here, so a null identifier fails as soon as there is any
            // favorite booth.
            if (booth.getForeignID() == null || !identifier.equals(booth.getFloorplanName())) {
                continue;
            }
            // Null when this floor plan has no shape for that foreign id. Such a booth keeps its
            // color.
            Integer shapeId = provider.getShapeByForeignID(booth.getForeignID());
            if (shapeId != null) {
                provider.setShapeColor(shapeId, favoriteColor);
            }
        }
        return provider;
    }
}
