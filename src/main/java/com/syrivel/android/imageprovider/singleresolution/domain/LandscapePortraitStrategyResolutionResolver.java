/*
 * Chooses one image among several variants for the current display. It reads the orientation from
 * the display context, keeps only the images of that orientation, and hands those survivors to the
 * strategy registered for it. Portrait displays use the portrait strategy, and every other
 * orientation value falls through to the landscape strategy.
 */
package com.syrivel.android.imageprovider.singleresolution.domain;

import com.syrivel.android.imageprovider.singleresolution.domain.strategy.ImageSelectorStrategy;
import com.syrivel.atouch.domain.resource.DisplayContextProvider;
import com.syrivel.atouch.domain.resource.DisplayOrientation;
import com.syrivel.atouch.domain.resource.ImageResource;

import java.util.ArrayList;
import java.util.List;

public class LandscapePortraitStrategyResolutionResolver implements ImageResolutionResolver {

    private final DisplayContextProvider context;
    private final ImageSelectorStrategy landscapeStrategy;
    private final ImageSelectorStrategy portraitStrategy;

    public LandscapePortraitStrategyResolutionResolver(DisplayContextProvider context, ImageSelectorStrategy landscapeStrategy, ImageSelectorStrategy portraitStrategy) {
        this.context = context;
        this.landscapeStrategy = landscapeStrategy;
        this.portraitStrategy = portraitStrategy;
    }

    @Override
    public ImageResource resolveBestFileResource(List<ImageResource> imageResourceList) {
        // The orientation is read once and used both to filter and to pick the strategy, so the
        // two steps always agree.
        DisplayOrientation orientation = this.context.getOrientation();
        List<ImageResource> filteredResources = filterByOrientation(imageResourceList, orientation);

        // The constant-first equals means a null orientation throws nothing here; it simply
        // reaches the landscape strategy.
        if (DisplayOrientation.PORTRAIT.equals(orientation)) {
            return portraitStrategy.selectImage(filteredResources, this.context);
        }

        return landscapeStrategy.selectImage(filteredResources, this.context);
    }

    private List<ImageResource> filterByOrientation(List<ImageResource> list, DisplayOrientation orientation) {
        List<ImageResource> result = new ArrayList<>();

        for (ImageResource imageResource : list) {
            // The match is exact. A list holding only landscape images yields an empty list on a
            // portrait display, and that empty list is passed to the strategy as is.
            if (imageResource.getOrientation().equals(orientation)) {
                result.add(imageResource);
            }
        }

        return result;
    }
}
