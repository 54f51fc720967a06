package com.syrivel.android.imageprovider.singleresolution.domain;

import com.syrivel.atouch.domain.resource.ImageResource;

import java.util.List;

/**
 * Chooses, among the resolutions of one image, the one that best fits the display; null when
 * none fits.
 */
public interface ImageResolutionResolver {

    ImageResource resolveBestFileResource(List<ImageResource> imageResourceList);
}
