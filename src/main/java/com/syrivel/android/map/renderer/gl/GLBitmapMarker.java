package com.syrivel.android.map.renderer.gl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * A marker showing an image (a resource or a bitmap), with a pivot: the map point it was last
 * placed at by its owner.
 */
public class GLBitmapMarker extends GLMarker {

    private PointF pivot = new PointF();

    public GLBitmapMarker(Context context, int drawableResId) {
        this(context, BitmapFactory.decodeResource(context.getResources(), drawableResId));
    }

    public GLBitmapMarker(Context context, Bitmap bitmap) {
        super(new GLTexture(bitmap));
    }

    public PointF getPivot() {
        return pivot;
    }

    public void setPivot(PointF pivot) {
        this.pivot = pivot;
    }

    /**
     * Renders a (vector) drawable into a width x height bitmap.
     */
    public static Bitmap getBitmapFromVectorDrawable(Context context, int drawableResId, int width, int height) {
        return getBitmapFromVectorDrawable(context, drawableResId, width, height, Color.TRANSPARENT, 0);
    }

    /**
     * Renders a (vector) drawable into a width x height bitmap over an oval background of
     * backgroundColor with the given alpha (0 to 255); a transparent colour or alpha 0 leaves the
     * background empty.
     */
    public static Bitmap getBitmapFromVectorDrawable(Context context, int drawableResId, int width, int height,
                                                     int backgroundColor, int backgroundAlpha) {
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        if (Color.alpha(backgroundColor) != 0 && backgroundAlpha > 0) {
            final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(backgroundColor);
            paint.setAlpha(backgroundAlpha);
            canvas.drawOval(0, 0, width, height, paint);
        }
        final Drawable drawable = ContextCompat.getDrawable(context, drawableResId);
        if (drawable != null) {
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
        }
        return bitmap;
    }
}
