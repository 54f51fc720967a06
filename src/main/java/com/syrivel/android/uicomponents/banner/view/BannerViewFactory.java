/*
 * Turns a promo-banner XML node into a ShowBannerFlipperView that holds one slide per promo
 * banner. It reads the promoId attribute, takes a category id from the launching Activity's
 * intent, and asks ShowBannerDao for the matching banners. Each banner is then wrapped in its own
 * builder chain: the image inflater, then the stat decorator, then the click decorator. Each
 * banner's click listener records a banner-click statistic before it broadcasts that banner's
 * smart action.
 */
package com.syrivel.android.uicomponents.banner.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.syrivel.android.uicomponents.banner.builder.BannerViewBuilder;
import com.syrivel.android.uicomponents.banner.builder.BuilderFactory;
import com.syrivel.android.uicomponents.banner.loader.FileImageLoader;
import com.syrivel.android.uicomponents.banner.model.ShowBannerDao;
import com.syrivel.android.uicomponents.banner.model.ShowPromoBanner;
import com.syrivel.android.uicomponents.banner.view.listener.PromoBannerStatOnClickDecorator;
import com.syrivel.android.uicomponents.banner.view.listener.SmartActionOnClickListener;
import com.syrivel.domain.view.IView;
import com.syrivel.infrastructure.plist.XMLNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Factory class for initializing promo banner views.
 */
public class BannerViewFactory {

    /**
     * Builds a promo banner with the specified XML node.
     *
     * @param context  the context
     * @param xmlNode  the XML node for the banner
     * @return the built view
     */
    public static IView newShowPromoBanner(final Context context, XMLNode xmlNode) {
        return BannerViewFactory.newShowPromoBannerView(context, xmlNode);
    }

    private static ShowBannerFlipperView newShowPromoBannerView(final Context context, XMLNode xmlNode) {
        String promotionID = xmlNode.getAttribute("promoId");
        final String categoryId = resolveCategoryId(context);
        // Slides appear in the order of this list; an empty list yields a flipper with no items,
        // which stays hidden.
        final List<ShowPromoBanner> promoBanners = ShowBannerDao.findPromoBanner(context, promotionID, categoryId);
        return ShowBannerFlipperView.newBanner(context, newPromoBannerBuilders(promoBanners));
    }

    private static List<BannerViewBuilder> newPromoBannerBuilders(List<ShowPromoBanner> promoBanners) {
        final List<BannerViewBuilder> builders = new ArrayList<>();
        for (ShowPromoBanner banner : promoBanners) {
            // The image inflater sits innermost, wrapped by the stat decorator and then by the
            // click decorator; each banner gets its own chain and its own listener.
            final BannerViewBuilder groupDecorator = BuilderFactory.newSetOnClickClickDecorator(
                BuilderFactory.newBannerStatDecorator(
                    BuilderFactory.newImageInflaterBuilder(
                        new FileImageLoader(),
                        banner.getImagePath()
                    ),
                    banner
                ),
                createPromoBannerClickListener(banner)
            );
            builders.add(groupDecorator);
        }
        return builders;
    }

    private static View.OnClickListener createPromoBannerClickListener(final ShowPromoBanner banner) {
        // The stat decorator is outermost, so a click records the statistic before the smart
        // action is broadcast.
        return PromoBannerStatOnClickDecorator.newPromoBannerStatOnClickDecorator(
            SmartActionOnClickListener.newSmartActionOnClickListener(banner.getOnClickSmartAction()),
            banner
        );
    }

    /**
     * Falls back to an empty string when the context is not an Activity or its intent carries no
     * extras; Bundle.getString gives null, not an empty string, when extras exist but lack
     * targetParameterValue.
     */
    private static String resolveCategoryId(final Context context) {
        String categoryId = "";
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            final Bundle args = activity.getIntent().getExtras();
            if (args != null) {
                categoryId = args.getString("targetParameterValue");
            }
        }
        return categoryId;
    }

}
