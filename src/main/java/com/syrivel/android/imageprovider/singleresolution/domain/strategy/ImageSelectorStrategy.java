package com.syrivel.android.imageprovider.singleresolution.domain.strategy;

import com.syrivel.atouch.domain.resource.DisplayContextProvider;
import com.syrivel.atouch.domain.resource.ImageResource;

import java.util.List;

/**
 * Picks one image among candidates for the given display; null when the list is empty.
 */
public interface ImageSelectorStrategy {

    ImageResource selectImage(List<ImageResource> imageResources, DisplayContextProvider displayContextProvider);
}
