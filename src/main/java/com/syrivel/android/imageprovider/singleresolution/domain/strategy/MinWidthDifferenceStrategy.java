/*
 * Scans the candidates once, keeping the one with the smallest absolute width gap to the display.
 * The strict less-than keeps the earlier of two equal gaps, and an empty list returns the initial
 * null.
 */
package com.syrivel.android.imageprovider.singleresolution.domain.strategy;

import com.syrivel.atouch.domain.resource.DisplayContextProvider;
import com.syrivel.atouch.domain.resource.ImageResource;

import java.util.List;

/**
 * Picks the image whose width is closest to the display width (the first one on a tie).
 */
public class MinWidthDifferenceStrategy implements ImageSelectorStrategy {

    @Override
    public ImageResource selectImage(List<ImageResource> imageResources, DisplayContextProvider displayContextProvider) {
        ImageResource best = null;
        // MAX_VALUE lets the first candidate always win. For example, with a display width of 720
        // and widths 800, 640 and 700, the gaps are 80, 80 and 20, so 700 is chosen.
        int bestDifference = Integer.MAX_VALUE;
        int width = displayContextProvider.getWidth();
        for (ImageResource imageResource : imageResources) {
            int difference = Math.abs(imageResource.getWidth() - width);
            if (difference < bestDifference) {
                bestDifference = difference;
                best = imageResource;
            }
        }
        return best;
    }
}
