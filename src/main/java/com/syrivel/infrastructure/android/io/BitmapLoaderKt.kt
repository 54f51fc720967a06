/*
 * Turns bounds-only decode options into full-decode options, picking a pixel format from the image
 * area measured by the earlier pass.
 */
@file:JvmName("BitmapLoaderKt")

package com.syrivel.infrastructure.android.io

import android.graphics.Bitmap
import android.graphics.BitmapFactory

fun BitmapFactory.Options.applyResampleBitmapOptions(): BitmapFactory.Options {
    inSampleSize = 1
    // Example: 200x100 gives 20000, below the limit, so ARGB_8888; 150x150 gives 22500, so
    // RGB_565.
    inPreferredConfig = if (outHeight * outWidth >= BitmapLoader.MAX_WIDTH_BY_HEIGHT) {
        Bitmap.Config.RGB_565
    } else {
        Bitmap.Config.ARGB_8888
    }
    inJustDecodeBounds = false
    return this
}
