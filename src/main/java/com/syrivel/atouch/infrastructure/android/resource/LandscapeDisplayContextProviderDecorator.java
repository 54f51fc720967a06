/*
 * Presents any display context as landscape: orientation is always LANDSCAPE, density passes
 * straight through, and width and height are swapped when the wrapped context is not landscape.
 */
package com.syrivel.atouch.infrastructure.android.resource;

import com.syrivel.atouch.domain.resource.DisplayContextProvider;
import com.syrivel.atouch.domain.resource.DisplayOrientation;

public class LandscapeDisplayContextProviderDecorator implements DisplayContextProvider {
    private final DisplayContextProvider baseContext;

    public LandscapeDisplayContextProviderDecorator(DisplayContextProvider baseContext) {
        this.baseContext = baseContext;
    }

    @Override
    public int getHeight() {
        // Example: a portrait base 1080 wide by 1920 high gives height 1080 here and width 1920
        // from getWidth. The base orientation is queried again on each call.
        return baseContext.getOrientation().equals(DisplayOrientation.LANDSCAPE) ?
                baseContext.getHeight() :
                baseContext.getWidth();
    }

    @Override
    public int getWidth() {
        return baseContext.getOrientation().equals(DisplayOrientation.LANDSCAPE) ?
                baseContext.getWidth() :
                baseContext.getHeight();
    }

    @Override
    public float getDensity() {
        return baseContext.getDensity();
    }

    @Override
    public DisplayOrientation getOrientation() {
        return DisplayOrientation.LANDSCAPE;
    }
}
