/*
 * Builds display context providers: one that reads the live screen, and wrappers that pin any
 * provider to landscape or portrait by swapping width and height when the wrapped provider reports
 * the other orientation. The wrappers take the provider to decorate, so they can wrap the screen
 * context or another wrapper.
 */
package com.syrivel.atouch.infrastructure.android.factory;

import android.content.Context;

import com.syrivel.atouch.domain.resource.DisplayContextProvider;
import com.syrivel.atouch.infrastructure.android.resource.AndroidFullScreenDisplayContext;
import com.syrivel.atouch.infrastructure.android.resource.LandscapeDisplayContextProviderDecorator;
import com.syrivel.atouch.infrastructure.android.resource.PortraitDisplayContextProviderDecorator;

public class DisplayContextProviderFactory {
    public DisplayContextProvider createScreenContext(Context context) {
        return new AndroidFullScreenDisplayContext(context);
    }

    public DisplayContextProvider createLandscapeContextDecorator(DisplayContextProvider contextProvider) {
        return new LandscapeDisplayContextProviderDecorator(contextProvider);
    }

    public DisplayContextProvider createPortraitContextDecorator(DisplayContextProvider contextProvider) {
        return new PortraitDisplayContextProviderDecorator(contextProvider);
    }
}
