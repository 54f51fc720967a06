/*
 * Success result that carries the chosen image. applyOnSuccessfullyResult passes that image to the
 * given strategy's processResult, so callers reach the image only through this callback.
 */
package com.syrivel.android.imageprovider.singleresolution.domain;

import com.syrivel.atouch.domain.ad.ImageQueryResultStrategy;
import com.syrivel.atouch.domain.ad.ImageResourceQueryResult;
import com.syrivel.atouch.domain.resource.ImageResource;

public class SuccessfullyImageQueryResult implements ImageResourceQueryResult {
    private final ImageResource resource;

    public SuccessfullyImageQueryResult(ImageResource resource) {
        this.resource = resource;
    }

    @Override
    public void applyOnSuccessfullyResult(ImageQueryResultStrategy strategy) {
        strategy.processResult(this.resource);
    }
}
