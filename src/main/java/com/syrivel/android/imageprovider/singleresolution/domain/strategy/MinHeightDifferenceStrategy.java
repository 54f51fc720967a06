/*
 * Scans the candidates once, keeping the one with the smallest absolute height gap to the display.
 * The strict less-than keeps the earlier of two equal gaps, and an empty list returns the initial
 * null.
 */
package com.syrivel.android.imageprovider.singleresolution.domain.strategy;

import com.syrivel.atouch.domain.resource.DisplayContextProvider;
import com.syrivel.atouch.domain.resource.ImageResource;

import java.util.List;

/**
 * Picks the image whose height is closest to the display height (the first one on a tie).
 */
public class MinHeightDifferenceStrategy implements ImageSelectorStrategy {

    @Override
    public ImageResource selectImage(List<ImageResource> imageResources, DisplayContextProvider displayContextProvider) {
        ImageResource best = null;
        // MAX_VALUE lets the first candidate always win. For example, with a display height of
        // 1080 and heights 1000, 1200 and 1160, the gaps are 80, 120 and 80, so 1000 is kept.
        int bestDifference = Integer.MAX_VALUE;
        int height = displayContextProvider.getHeight();
        for (ImageResource imageResource : imageResources) {
            int difference = Math.abs(imageResource.getHeight() - height);
            if (difference < bestDifference) {
                bestDifference = difference;
                best = imageResource;
            }
        }
        return best;
    }
}
