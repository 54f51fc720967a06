/*
 * Presents any display context as portrait: orientation is always PORTRAIT, density passes
 * straight through, and width and height are swapped when the wrapped context reports another
 * orientation.
 */
package com.syrivel.atouch.infrastructure.android.resource;

import com.syrivel.atouch.domain.resource.DisplayContextProvider;
import com.syrivel.atouch.domain.resource.DisplayOrientation;

public class PortraitDisplayContextProviderDecorator implements DisplayContextProvider {
    private final DisplayContextProvider baseContext;

    public PortraitDisplayContextProviderDecorator(DisplayContextProvider baseContext) {
        this.baseContext = baseContext;
    }

    @Override
    public int getHeight() {
        // Example: a landscape base 1920 wide by 1080 high gives height 1920 here and width 1080
        // from getWidth. The base orientation is queried again on each call.
        return baseContext.getOrientation().equals(DisplayOrientation.PORTRAIT) ?
                baseContext.getHeight() :
                baseContext.getWidth();
    }

    @Override
    public int getWidth() {
        return baseContext.getOrientation().equals(DisplayOrientation.PORTRAIT) ?
                baseContext.getWidth() :
                baseContext.getHeight();
    }

    @Override
    public float getDensity() {
        return baseContext.getDensity();
    }

    @Override
    public DisplayOrientation getOrientation() {
        return DisplayOrientation.PORTRAIT;
    }
}
