/*
 * View contract the presenter drives: show the ad image, which may fail, or close.
 */
package com.syrivel.android.fullpagead.view;

import com.syrivel.atouch.domain.resource.ImageResource;
import com.syrivel.common.UnableToLoadImageException;

interface FullPageAdView {
    void close();

    void setAdImage(ImageResource result)
            throws UnableToLoadImageException;
}
