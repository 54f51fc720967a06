/*
 * Turns bitmaps from app drawables or the release directory into OpenGL textures, and caches each
 * texture ID and the bitmap's original size. Both caches use one key: the drawable resource ID, or
 * the image name's hashCode when no drawable matches. Textures are created through the GL10 passed
 * in, and reset drops the cached entries so later calls upload again.
 */
package com.syrivel.infrastructure.android.view.map.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.opengl.GLUtils;
import android.util.SparseArray;

import com.syrivel.infrastructure.android.io.BitmapLoader;

import javax.microedition.khronos.opengles.GL10;

public class BitmapPool {

    private final Context context;
    /**
     * Texture IDs per key; getImage(GL10, int) reads it to skip reloading a drawable already
     * uploaded.
     */
    private final SparseArray<Integer> bufferedTextureID = new SparseArray<Integer>();
    /**
     * Width and height of the source bitmap before power-of-two scaling, stored as a RectF at the
     * origin.
     */
    private final SparseArray<RectF> bufferedImageSize = new SparseArray<RectF>();

    public BitmapPool(final Context context) {
        this.context = context;
    }

    private int loadGLTextureFromBitmap(GL10 gl, final Bitmap bitmap) {
        final int[] textureIDs = new int[1];

        gl.glGenTextures(1, textureIDs, 0);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIDs[0]);

        // Nearest sampling when minifying, linear when magnifying.
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

        final int bmpWidth = bitmap.getWidth();
        final int bmpHeight = bitmap.getHeight();

        // Each edge is rounded up to a power of two, e.g. a 100x64 bitmap becomes 128x64, and the
        // bitmap is scaled to fill that size.
        final int potWidth = getPowerOf2(bmpWidth);
        final int potHeight = getPowerOf2(bmpHeight);

        // Scale the bitmap up to power-of-two dimensions
        Matrix matrix = new Matrix();
        matrix.postScale(
                (float) potWidth / (float) bmpWidth,    //is of type int/int = int so must cast to float to get fractional scaling
                (float) potHeight / (float) bmpHeight);

        final android.graphics.Bitmap modifiedBitmap = android.graphics.Bitmap.createBitmap(bitmap, 0, 0, bmpWidth, bmpHeight, matrix, true);

        // Uploads level 0 of the scaled copy into the texture bound above.
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, modifiedBitmap, 0);

        return textureIDs[0];
    }

    private int getPowerOf2(int number) {
        // Shifting MIN_VALUE right by the leading zeros of number-1 gives the largest power of two
        // not above number-1. Example: for 100, 99 has 25 leading zeros, which gives 64; 64 is
        // below 100, so 128 is returned. For 64 the shift gives 32, doubled to 64, and inputs of 1
        // or less give 1.
        final int powerOf2 = Integer.MIN_VALUE >>> Integer.numberOfLeadingZeros(number - 1);
        return (number <= 1) ? 1 : (powerOf2 < number) ? powerOf2 * 2 : powerOf2;
    }

    public int getImage(GL10 gl, String imageID) {
        // getIdentifier returns 0 when no drawable has this name.
        int resID = context.getResources().getIdentifier(imageID, "drawable", context.getPackageName());

        if (resID == 0) {
            Bitmap bitmap = BitmapLoader.INSTANCE.loadFromReleaseDirectory(imageID);

            // A file that can't be loaded leaves the result at 0 and caches nothing.
            if (bitmap != null) {
                resID = addTextureToBufferWithoutResID(gl, imageID, bitmap);
            }
        } else {
            final int drawableResID = resID;
            resID = getImage(gl, drawableResID);
            // Bounds are looked up by name as well, so they are filed under the name's hashCode too.
            bufferedImageSize.put(imageID.hashCode(), bufferedImageSize.get(drawableResID));
        }

        return resID;
    }

    public int addTextureToBufferWithoutResID(GL10 gl, String imageID, Bitmap bitmap) {
        return addTextureToBuffer(gl, imageID.hashCode(), bitmap);
    }

    public Bitmap getImageBitmap(String imageID) {
        int resID = context.getResources().getIdentifier(imageID, "drawable", context.getPackageName());
        if (resID != 0) {
            return BitmapLoader.INSTANCE.loadFromRawResource(resID);
        }
        return BitmapLoader.INSTANCE.loadFromReleaseDirectory(imageID);
    }

    public Bitmap getExternalImageBitmap(String imagePath) {
        return BitmapLoader.INSTANCE.loadFromReleaseDirectory(imagePath);
    }

    private int addTextureToBuffer(GL10 gl, int resID, Bitmap bitmap) {
        final int textureId = loadGLTextureFromBitmap(gl, bitmap);

        bufferedTextureID.put(resID, Integer.valueOf(textureId));

        bufferedImageSize.put(resID, new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()));

        // The bitmap is recycled after upload, so callers must not use it afterwards.
        bitmap.recycle();

        return textureId;
    }

    public int getImage(GL10 gl, final int resID) {
        if (bufferedTextureID.get(resID) == null) {
            Bitmap bitmap  = BitmapLoader.INSTANCE.loadFromRawResource(resID);
            return addTextureToBuffer(gl, resID, bitmap);
        } else {
            return bufferedTextureID.get(resID).intValue();
        }
    }

    public void reset() {
        bufferedTextureID.clear();
        bufferedImageSize.clear();
    }

    public RectF getImageBounds(Integer resID) {
        // Returns null for a key that was never uploaded or was cleared by reset.
        return bufferedImageSize.get(resID.intValue());
    }
}
