package com.syrivel.android.map.renderer.gl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A booth label: one or more centred lines of text with a halo (an outline in haloColor) so they
 * stay readable on any booth colour. The text is measured when created; the texture is made by
 * initTexture on the GL thread. The original size is the label's size at its text size, in map
 * world units (PIXELS_PER_WORLD_UNIT pixels per unit).
 */
public class GLTextMarker extends GLMarker {

    private static final float PIXELS_PER_WORLD_UNIT = 2000f;

    private final String[] lines;
    private final Paint textPaint;
    private final Paint haloPaint;
    private final int bitmapWidth;
    private final int bitmapHeight;
    private final int lineHeight;

    public GLTextMarker(String text, int textSize, int color, int haloColor) {
        this(new String[]{text}, textSize, color, haloColor);
    }

    public GLTextMarker(String[] texts, int textSize, int color, int haloColor) {
        this.lines = texts;
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setColor(color);
        textPaint.setTextAlign(Paint.Align.CENTER);
        haloPaint = new Paint(textPaint);
        haloPaint.setColor(haloColor);
        haloPaint.setStyle(Paint.Style.STROKE);
        haloPaint.setStrokeWidth(Math.max(1f, textSize / 6f));

        final int halo = (int) Math.ceil(haloPaint.getStrokeWidth());
        final Paint.FontMetricsInt metrics = textPaint.getFontMetricsInt();
        lineHeight = metrics.descent - metrics.ascent;
        int width = 1;
        for (String line : lines) {
            final String safeLine = line == null ? "" : line;
            width = Math.max(width, (int) Math.ceil(textPaint.measureText(safeLine)));
        }
        bitmapWidth = width + 2 * halo;
        bitmapHeight = lineHeight * lines.length + 2 * halo;
        setObjectHeight(getOriginalObjectHeight());
    }

    @Override
    public float getTextureRatio() {
        return (float) bitmapWidth / bitmapHeight;
    }

    public float getOriginalObjectWidth() {
        return bitmapWidth / PIXELS_PER_WORLD_UNIT;
    }

    public float getOriginalObjectHeight() {
        return bitmapHeight / PIXELS_PER_WORLD_UNIT;
    }

    /**
     * Draws the text into a texture, once; later calls keep it until it is destroyed.
     */
    public void initTexture() {
        if (getTexture() != null && getTexture().getTextureId() != 0) {
            return;
        }
        final Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        final float x = bitmapWidth / 2f;
        final float halo = (bitmapHeight - lineHeight * lines.length) / 2f;
        final float ascent = -textPaint.getFontMetrics().ascent;
        for (int i = 0; i < lines.length; i++) {
            final String line = lines[i] == null ? "" : lines[i];
            final float y = halo + i * lineHeight + ascent;
            canvas.drawText(line, x, y, haloPaint);
            canvas.drawText(line, x, y, textPaint);
        }
        setTexture(new GLTexture(bitmap));
        bitmap.recycle();
    }
}
