/*
 * Draws the shapes supplied by a shape provider onto a GLSurfaceView each frame, placed by the pan
 * and zoom held in a RenderStateWrapper. onSurfaceChanged sets a pixel-sized orthographic
 * projection and hands the size to the wrapper. onDrawFrame clears to the background color,
 * translates by the wrapper's point strategy applied to the origin, scales by its scale and then
 * draws the visible shapes. Shapes get init(gl) on the first frame after each surface creation,
 * and an optional listener is called before and after rendering, while pause and resume toggle
 * whether frames are drawn at all.
 */
package com.syrivel.infrastructure.android.view.opengl;

import android.opengl.GLSurfaceView;

import com.syrivel.infrastructure.android.view.map.utils.ColorUtils;
import com.syrivel.infrastructure.android.view.opengl.iterator.ShapeIterator;
import com.syrivel.infrastructure.android.view.opengl.shape.OpenGLShape;
import com.syrivel.infrastructure.android.view.opengl.shapeprovider.AllShapesProvider;
import com.syrivel.infrastructure.android.view.opengl.shapeprovider.NullShapeProvider;
import com.syrivel.infrastructure.android.view.opengl.transformation.IPointStrategy;

import java.util.EventListener;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class ShapeRenderer implements GLSurfaceView.Renderer {

    public static final float ORIGIN_X = 0f;
    public static final float ORIGIN_Y = 0f;
    public static final float ORIGIN_Z = 0f;
    private final RenderStateWrapper currentState;
    /**
     * Set by pause; while true, onDrawFrame returns at once without clearing, drawing or calling
     * the listener.
     */
    private boolean isPaused = false;
    private float backgroundRed;
    private float backgroundGreen;
    private float backgroundBlue;
    private AllShapesProvider shapeProvider;
    private RendererListener rendererListener;
    /**
     * Cleared on surface creation so shapes rerun init against the new GL context; set after the
     * first pass over a non-null iterator.
     */
    private boolean isInit = false;

    public ShapeRenderer(RenderStateWrapper currentState) {
        this.currentState = currentState;
        // Gives onDrawFrame a provider to call before setShapeProvider is used.
        shapeProvider = new NullShapeProvider();
    }

    public void setRendererListener(RendererListener rendererListener) {
        this.rendererListener = rendererListener;
    }

    public void setBackgroundColor(int color) {
        // Only the RGB channels are kept; the clear always uses alpha 1.
        backgroundRed = ColorUtils.getRedFloat(color);
        backgroundBlue = ColorUtils.getBlueFloat(color);
        backgroundGreen = ColorUtils.getGreenFloat(color);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Clockwise-wound polygons are treated as front faces.
        gl.glFrontFace(GL10.GL_CW);
        isInit = false;
    }

    @Override
    public void onDrawFrame(GL10 gl) {

        if (isPaused) {
            return;
        }

        if (rendererListener != null) {
            rendererListener.onBeforeRender();
        }

        // clear the screen
        gl.glClearColor(backgroundRed, backgroundGreen, backgroundBlue, 1);
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

        // Replace the current matrix with the identity matrix
        final IPointStrategy currentStrategy = this.currentState.getCurrentStrategy();
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();

        // The translation comes from mapping the origin through the stacked strategy; because
        // glScalef follows glTranslatef, shape coordinates are scaled first and then translated.
        gl.glTranslatef(currentStrategy.computeX(ORIGIN_X, ORIGIN_Y), currentStrategy.computeY(ORIGIN_X, ORIGIN_Y), ORIGIN_Z);
        gl.glScalef(currentState.getScale(), currentState.getScale(), 1f);

        final ShapeIterator shapes = shapeProvider.pullAllShapes();
        if (shapes != null) {
            shapes.moveToFirst();
            while (shapes.moveNext()) {
                final OpenGLShape currentShape = shapes.getCurrentOpenGLShape();
                if (currentShape != null) {
                    // Each shape met while isInit is false gets init once per surface, and
                    // visibility is checked against the wrapper before each draw.
                    if (!isInit) {
                        currentShape.init(gl);
                    }
                    if (currentShape.isVisible(this.currentState)) {
                        currentShape.draw(gl, this.currentState);
                    }
                }
            }
            isInit = true;
        }

        if (rendererListener != null) {
            rendererListener.onAfterRender(gl, currentState);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {

        // Set the viewport
        gl.glViewport(0, 0, width, height);

        // select the projection matrix
        gl.glMatrixMode(GL10.GL_PROJECTION);

        // reset the projection matrix
        gl.glLoadIdentity();

        // orthographic projection with the origin at the top left corner
        gl.glOrthof(0, width, height, 0, 1, -1);

        // With the projection above, one unit is one pixel and y grows downward; the wrapper gets
        // the same size so it can reapply its stored scale and offset.
        currentState.onInit(width, height);

        if (rendererListener != null) {
            // The listener's onSurfaceCreated fires here, after the viewport and state are set up,
            // not from onSurfaceCreated.
            rendererListener.onSurfaceCreated(gl);
        }
    }

    public void setShapeProvider(AllShapesProvider shapeProvider) {
        this.shapeProvider = shapeProvider;
    }

    public void pause() {
        this.isPaused = true;
    }

    public void resume() {
        this.isPaused = false;
    }

    public interface RendererListener extends EventListener {

        void onAfterRender(GL10 gl, RenderStateWrapper state);

        void onBeforeRender();

        void onSurfaceCreated(GL10 gl);
    }
}
