package com.syrivel.android.imageprovider.singleresolution.domain.strategy;

import com.syrivel.atouch.domain.resource.DisplayContextProvider;
import com.syrivel.atouch.domain.resource.ImageResource;

import java.util.ArrayList;
import java.util.List;

/**
 * Etant donne une liste d'images de resolutions <b>differentes</b>, le decorator propose un filtre sur les images.<br>
 * On ne conserve que les images dont la largeur est suppérieur ou égal à la largeur max de l'écran.
 *
 */
public class BiggerWidthIfContainElementSelectorDecorator implements ImageSelectorStrategy {
    private final ImageSelectorStrategy decoratedObject;

    public BiggerWidthIfContainElementSelectorDecorator(ImageSelectorStrategy decoratedObject) {
        this.decoratedObject = decoratedObject;
    }

    @Override
    public ImageResource selectImage(List<ImageResource> imageResources, DisplayContextProvider displayContextProvider) {
        // Example: a screen width of 1080 with images of width 720, 1080 and 1440 keeps only 1080
        // and 1440.
        List<ImageResource> biggestImages = filterAllBiggerImageThanSize(imageResources, displayContextProvider.getWidth());
        // When no image is wide enough the full list is used. The decorated strategy therefore
        // still gets candidates whenever the input is not empty.
        List<ImageResource> coherentResources = biggestImages.isEmpty() ? imageResources : biggestImages;

        return decoratedObject.selectImage(coherentResources, displayContextProvider);
    }

    private List<ImageResource> filterAllBiggerImageThanSize(List<ImageResource> imageResources, int width) {
        List<ImageResource> result = new ArrayList<>();

        for (ImageResource imageResource : imageResources) {
            if (imageResource.getWidth() >= width) {
                result.add(imageResource);
            }
        }

        return result;
    }
}
