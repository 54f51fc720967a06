package com.syrivel.android.uicomponents.banner.loader

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import com.syrivel.infrastructure.android.io.BitmapLoader

/**
 * This class is used to load a local image specified
 * by an absolute file path.
 *
 */
class FileImageLoader : ImageLoader {
    override fun loadImage(context: Context, imagePath: String, view: ImageView) {
        val bitmap = BitmapLoader.loadFromAbsolutePath(imagePath)
        // If the file can't be loaded, the view keeps whatever it showed before.
        bitmap?.let {
            // Matching the bitmap's density to the screen's makes BitmapDrawable draw it at its
            // pixel size, without scaling it.
            it.density = context.resources.displayMetrics.densityDpi
            val drawable = BitmapDrawable(context.resources, it)
            view.setImageDrawable(drawable)
        }
    }
}
