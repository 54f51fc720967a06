/*
 * Routes XML view nodes: one whose type attribute is promoBanner becomes a promo banner flipper
 * from BannerViewFactory, and every other node goes unchanged to the wrapped factory, so this
 * parser can be layered over any AppDriverViewFactory.
 */
package com.syrivel.android.uicomponents.banner.parsing;

import android.content.Context;

import com.syrivel.android.uicomponents.banner.view.BannerViewFactory;
import com.syrivel.atouch.infrastructure.view.AppDriverViewFactory;
import com.syrivel.domain.view.IView;
import com.syrivel.infrastructure.plist.XMLNode;

class BannerViewParser implements AppDriverViewFactory {

    private final static String PROMO_BANNER = "promoBanner";

    private final AppDriverViewFactory decoratedFactory;

    BannerViewParser(final AppDriverViewFactory factory) {
        super();
        this.decoratedFactory = factory;
    }

    @Override
    public IView newItem(final Context context, XMLNode xmlPart) {
        final IView resultView;

        final String type = xmlPart.getAttribute("type");

        // A null type fails this test and goes to the wrapped factory.
        if (PROMO_BANNER.equals(type)) {
            resultView = BannerViewFactory.newShowPromoBanner(context, xmlPart);
        } else {
            resultView = this.decoratedFactory.newItem(context, xmlPart);
        }

        return resultView;
    }

}
