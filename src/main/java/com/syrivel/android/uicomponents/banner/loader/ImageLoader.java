package com.syrivel.android.uicomponents.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads a banner image from a path into a view.
 */
public interface ImageLoader {

    void loadImage(Context context, String imagePath, ImageView imageView);
}
