/*
 * Builds a banner view with the view-holder pattern. It inflates the banner layout only when no
 * recycled view is given and keeps the ImageView in the view's tag. It then loads the configured
 * image into that ImageView on every call, whether the view is fresh or recycled.
 */
package com.syrivel.android.uicomponents.banner.builder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syrivel.android.R;
import com.syrivel.android.uicomponents.banner.loader.ImageLoader;

class BannerImageInflater implements BannerViewBuilder {

    private final String imagePath;
    private final ImageLoader imageLoader;

    BannerImageInflater(String imagePath, ImageLoader imageLoader) {
        this.imagePath = imagePath;
        this.imageLoader = imageLoader;
    }

    @Override
    public View createView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        final ShowBannerHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.banner_show, parent, false);
            holder = newHolder(convertView);
            convertView.setTag(holder);
        }
        else {
            // A recycled view must come from this builder, because its tag is cast to
            // ShowBannerHolder and any other tag throws ClassCastException.
            holder = (ShowBannerHolder) convertView.getTag();
        }
        imageLoader.loadImage(convertView.getContext(), imagePath, holder.imageView);
        return convertView;
    }

    private ShowBannerHolder newHolder(View convertView) {
        ShowBannerHolder holder = new ShowBannerHolder();
        holder.imageView = (ImageView) convertView.findViewById(R.id.banner_view);
        return holder;
    }

    private class ShowBannerHolder {
        public ImageView imageView;
    }
}
