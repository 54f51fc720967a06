/*
 * Static entry points for banner view builders: a base image inflater, plus decorators that add a
 * click listener or view statistics. Callers stack them by passing one builder into the next.
 */
package com.syrivel.android.uicomponents.banner.builder;

import android.view.View;

import com.syrivel.android.uicomponents.banner.loader.ImageLoader;
import com.syrivel.android.uicomponents.banner.model.ShowPromoBanner;

public class BuilderFactory {

    public static BannerViewBuilder newImageInflaterBuilder(ImageLoader imageLoader, String imagePath) {
        // Parameters go to the constructor in reverse order, path first.
        return new BannerImageInflater(imagePath, imageLoader);
    }

    public static BannerViewBuilder newSetOnClickClickDecorator(BannerViewBuilder decoratedBuilder, View.OnClickListener listener) {
        return new SetOnClickDecorator(decoratedBuilder, listener);
    }

    public static BannerViewBuilder newBannerStatDecorator(BannerViewBuilder decoratedBuilder, ShowPromoBanner banner) {
        return new BannerStatBuilderDecorator(decoratedBuilder, banner);
    }
}
