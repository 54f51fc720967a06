/*
 * Loads a banner bitmap by path from the release directory and shows it in an ImageView, scaled
 * for the screen density.
 */
package com.syrivel.android.uicomponents.banner.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.syrivel.infrastructure.android.io.BitmapLoader;

public class AssetImageLoader implements ImageLoader {

    @Override
    public void loadImage(Context context, String imagePath, ImageView imageView) {
        Bitmap bitmap = BitmapLoader.INSTANCE.loadFromReleaseDirectory(imagePath);

        // When no bitmap is found, the ImageView keeps what it already shows, which on a recycled
        // view can be an earlier image.
        if (bitmap != null) {
            bitmap.setDensity(context.getResources().getDisplayMetrics().densityDpi);
            imageView.setImageDrawable(new BitmapDrawable(context.getResources(), bitmap));
        }
    }

}
