package com.syrivel.atouch.domain.resource;

/**
 * Size, density and orientation of the display images are chosen for.
 */
public interface DisplayContextProvider {

    int getHeight();

    int getWidth();

    float getDensity();

    DisplayOrientation getOrientation();
}
