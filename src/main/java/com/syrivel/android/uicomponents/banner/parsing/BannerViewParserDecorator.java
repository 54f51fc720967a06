package com.syrivel.android.uicomponents.banner.parsing;

import com.syrivel.atouch.infrastructure.view.AppDriverViewFactory;
import com.syrivel.atouch.infrastructure.view.AppdriverViewFactoryDecorator;

/**
 * Puts the promo-banner parser in front of the given factory.
 */
public class BannerViewParserDecorator implements AppdriverViewFactoryDecorator {

    @Override
    public AppDriverViewFactory decorate(AppDriverViewFactory decoratedFactory) {
        return new BannerViewParser(decoratedFactory);
    }
}
