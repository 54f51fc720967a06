/*
 * Sizes the view and its image from how far the drawable's intrinsic width exceeds the screen
 * width. After the normal measure pass, onMeasure picks one of three strategies by that overhang.
 * Each strategy sets a scale type or image matrix and returns the width and height that become the
 * measured size.
 */
package com.syrivel.android.uicomponents.common;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

public class ScaleToScreenWidthImageView extends AppCompatImageView {

    /**
     * Overhang in pixels above which images are shrunk rather than shown as they are; shrunk
     * images keep this many extra pixels of width.
     */
    public static final int MAX_CROP = 50;

    private interface MeasurementStrategy {
        Measurement computeMeasurement(ImageView imageView, Drawable drawable);
    }

    private class Measurement {

        final int width;
        final int height;

        private Measurement(final int width, final int height) {
            this.width = width;
            this.height = height;
        }

    }

    private class UpscaleBannerMeasurementStrategy implements MeasurementStrategy {

        @Override
        public Measurement computeMeasurement(ImageView imageView, Drawable drawable) {
            // Only chosen when diff is negative, so width plus |diff| equals the screen width: for
            // example, a 720 px image on a 1080 px screen gets scale 1080/720 = 1.5.
            int diff = drawable.getIntrinsicWidth() - getScreenWidth(imageView.getContext());
            float scale = (float) (drawable.getIntrinsicWidth() + Math.abs(diff)) / (float) drawable.getIntrinsicWidth();
            ScaleToScreenWidthImageView.setImageMatrix(imageView, scale, 0f);
            return new Measurement(
                (int) (drawable.getIntrinsicWidth() * scale),
                (int) (drawable.getIntrinsicHeight() * scale)
            );
        }

    }

    private class DownscaleBannerMeasurementStrategy implements MeasurementStrategy {

        @Override
        public Measurement computeMeasurement(ImageView imageView, Drawable drawable) {
            int diff = drawable.getIntrinsicWidth() - getScreenWidth(imageView.getContext());
            // Reduces to (screen width + 50) / image width: a 1200 px image on a 1080 px screen
            // gives diff 120 and scale 1130/1200 ≈ 0.94, and the -25 shift trims 25 px from the
            // left edge.
            float scale = (float) (drawable.getIntrinsicWidth() - diff + ScaleToScreenWidthImageView.MAX_CROP) / (float) drawable.getIntrinsicWidth();
            ScaleToScreenWidthImageView.setImageMatrix(imageView, scale, -25f);
            // The width stays as the earlier measure pass set it; only the height follows the
            // scale.
            return new Measurement(imageView.getMeasuredWidth(), (int) (drawable.getIntrinsicHeight() * scale));
        }

    }

    private class DrawableHeightStrategy implements MeasurementStrategy {

        @Override
        public Measurement computeMeasurement(ImageView imageView, Drawable drawable) {
            // Used for an overhang of 0 to 50 px. The layout's default scale type is put back
            // here, so a MATRIX scale type left by an earlier pass is cleared.
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            return new Measurement(ScaleToScreenWidthImageView.this.getMeasuredWidth(), drawable.getIntrinsicHeight());
        }

    }

    private static int getScreenWidth(final Context context) {
        Display display = ((WindowManager) context.getSystemService(
            Context.WINDOW_SERVICE)).getDefaultDisplay();

        //Determine the screen dimensions:
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }

    public ScaleToScreenWidthImageView(final Context context, final AttributeSet parameters) {
        super(context, parameters);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // super.onMeasure runs first so getMeasuredWidth holds the normal measured width that the
        // downscale and natural-height strategies keep.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Drawable drawable = getDrawable();
        if (null != drawable) {
            MeasurementStrategy strategy = this.resolveMeasurementStrategy(drawable.getIntrinsicWidth() - getScreenWidth(getContext()));
            Measurement measurement = strategy.computeMeasurement(this, drawable);
            this.setMeasuredDimension(measurement.width, measurement.height);
        }
    }

    private MeasurementStrategy resolveMeasurementStrategy(final int diff) {
        MeasurementStrategy strategy = new DrawableHeightStrategy();
        // A diff above 50 shrinks the image, a diff below 0 stretches it, and 0 to 50 inclusive
        // keeps the layout's width and the drawable's natural height.
        if (diff > ScaleToScreenWidthImageView.MAX_CROP) {
            strategy = new DownscaleBannerMeasurementStrategy();
        } else if (diff < 0) {
            strategy = new UpscaleBannerMeasurementStrategy();
        }
        return strategy;
    }

    private static void setImageMatrix(final ImageView imageView, final float scale, final float dx) {
        // The image matrix only takes effect under the MATRIX scale type; scaling comes before
        // translation, so dx is in view pixels, not image pixels.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postTranslate(dx, 0f);
        imageView.setImageMatrix(matrix);
    }

}
