/*
 * Thin front over a BitmapPool that hands out GL texture IDs, texture bounds and bitmaps for
 * images named by a string or a drawable resource ID, passing each call to the pool.
 */
package com.syrivel.infrastructure.android.view.map.utils;

import android.graphics.Bitmap;
import android.graphics.RectF;

import javax.microedition.khronos.opengles.GL10;

public class BitmapFactory {

    private final BitmapPool imagePool;

    public BitmapFactory(BitmapPool imagePool) {
        this.imagePool = imagePool;
    }

    public int createImageTexture(GL10 gl, String imageID) {
        return imagePool.getImage(gl, imageID);
    }

    public RectF getImageTextureRectF(Integer hashCode) {
        return  imagePool.getImageBounds(hashCode);
    }

    /**
     * Hashes the name because the pool files the bounds of images looked up by name under the
     * name's hashCode.
     */
    public RectF getImageTextureRectF(String imageID) {
        final int hashCode = imageID.hashCode();
        return imagePool.getImageBounds(hashCode);
    }

    public int createImageTexture(GL10 gl, final Integer drawableResId) {
        return imagePool.getImage(gl, drawableResId.intValue());
    }

    public Bitmap getImageBitmap(String imageID) {
        Bitmap bitmap = imagePool.getImageBitmap(imageID);

        // A null from the name lookup triggers a second try through the pool's release-directory
        // loader.
        if (bitmap == null) {
            bitmap = imagePool.getExternalImageBitmap(imageID);
        }

        return bitmap;
    }

    public void reset() {
        imagePool.reset();
    }

}
