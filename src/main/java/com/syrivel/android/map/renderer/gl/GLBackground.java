package com.syrivel.android.map.renderer.gl;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * The floor plan's background image, as a textured square stretched to the map's world size: the
 * image's shorter side is one unit, like the map's.
 */
public class GLBackground extends GLMarker {

    public GLBackground(Context context, Bitmap bitmap) {
        super(new GLTexture(bitmap));
        final float shorterSide = Math.min(bitmap.getWidth(), bitmap.getHeight());
        setObjectHeight(shorterSide == 0 ? 1f : bitmap.getHeight() / shorterSide);
    }
}
