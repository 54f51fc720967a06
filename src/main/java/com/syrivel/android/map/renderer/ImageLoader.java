package com.syrivel.android.map.renderer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes the floor background image, sampled down by powers of two so that it is no larger than
 * needed for the screen. The stream must support mark/reset and be marked at its start: its
 * bounds are read first, then it is reset and decoded.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static Bitmap decodeSampledBitmapFromIS(Context context, InputStream is) throws IOException {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int reqWidth = Math.max(metrics.widthPixels, metrics.heightPixels);
        int reqHeight = reqWidth;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(is, null, options);
        is.reset();

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeStream(is, null, options);
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
}
