package com.syrivel.android.map.renderer;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * GLES2 surface of the map, drawn on demand (requestRender) by a MapRenderer that hands each
 * frame to draw(contextLost). The GL context is kept while paused, so a floor change between
 * onPause and onResume keeps its textures.
 */
public abstract class AbstractSurfaceView extends GLSurfaceView {

    protected final MapRenderer renderer;

    public AbstractSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
        setPreserveEGLContextOnPause(true);
        renderer = new MapRenderer(this::draw);
        setRenderer(renderer);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    /**
     * Runs on the GL thread for every frame; contextLost is true on the first frame of a new GL
     * context.
     */
    protected abstract void draw(boolean contextLost);
}
