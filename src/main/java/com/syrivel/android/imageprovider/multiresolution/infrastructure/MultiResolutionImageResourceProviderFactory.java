/*
 * Assembles image providers for two ad formats. Each pairs a new ImageResourceDAOFactoryImpl with
 * an orientation-aware resolver built over the supplied display context. Full-page ads use a
 * MinWidthDifferenceStrategy in landscape and a MinHeightDifferenceStrategy in portrait. Banner
 * ads use a MinWidthDifferenceStrategy in both orientations, each first narrowed by a
 * width-filtering decorator.
 */
package com.syrivel.android.imageprovider.multiresolution.infrastructure;

import android.content.Context;

import com.syrivel.android.imageprovider.multiresolution.domain.MultiResolutionImageResourceProvider;
import com.syrivel.android.imageprovider.singleresolution.domain.LandscapePortraitStrategyResolutionResolver;
import com.syrivel.android.imageprovider.singleresolution.domain.strategy.BiggerWidthIfContainElementSelectorDecorator;
import com.syrivel.android.imageprovider.singleresolution.domain.strategy.MinHeightDifferenceStrategy;
import com.syrivel.android.imageprovider.singleresolution.domain.strategy.MinWidthDifferenceStrategy;
import com.syrivel.android.imageprovider.singleresolution.infrastructure.ImageResourceDAOFactoryImpl;
import com.syrivel.atouch.domain.ad.ImageResourceProvider;
import com.syrivel.atouch.domain.resource.DisplayContextProvider;
import com.syrivel.atouch.infrastructure.android.ad.ImageResourceProviderFactory;

public class MultiResolutionImageResourceProviderFactory implements ImageResourceProviderFactory {
    @Override
    public ImageResourceProvider createFullPageAdResourceProvider(DisplayContextProvider displayContextProvider,
                                                                  Context context) {
        // The resolver takes the landscape strategy before the portrait one, so swapping these
        // arguments would swap which orientation each strategy serves.
        MinWidthDifferenceStrategy landscapeStrategy = new MinWidthDifferenceStrategy();
        MinHeightDifferenceStrategy portraitStrategy = new MinHeightDifferenceStrategy();
        LandscapePortraitStrategyResolutionResolver resolver = new LandscapePortraitStrategyResolutionResolver(displayContextProvider, landscapeStrategy, portraitStrategy);

        // Each call builds a fresh resolver, DAO factory and provider, so no state is shared
        // between the providers returned.
        return new MultiResolutionImageResourceProvider(new ImageResourceDAOFactoryImpl(), resolver);
    }

    @Override
    public ImageResourceProvider createBannerAdResourceProvider(DisplayContextProvider displayContextProvider,
                                                                Context context) {
        // Two separate decorator instances are built, one per orientation, and each wraps its own
        // MinWidthDifferenceStrategy. The decorator keeps only images at least as wide as the
        // display when any exist, and otherwise passes the whole list through unchanged.
        BiggerWidthIfContainElementSelectorDecorator landscapeStrategy = new BiggerWidthIfContainElementSelectorDecorator(new MinWidthDifferenceStrategy());
        BiggerWidthIfContainElementSelectorDecorator portraitStrategy = new BiggerWidthIfContainElementSelectorDecorator(new MinWidthDifferenceStrategy());
        LandscapePortraitStrategyResolutionResolver resolver = new LandscapePortraitStrategyResolutionResolver(displayContextProvider, landscapeStrategy, portraitStrategy);

        return new MultiResolutionImageResourceProvider(new ImageResourceDAOFactoryImpl(), resolver);
    }
}
