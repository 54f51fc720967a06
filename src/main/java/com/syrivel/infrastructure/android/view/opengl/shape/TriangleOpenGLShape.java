package com.syrivel.infrastructure.android.view.opengl.shape;

import android.graphics.RectF;

import com.syrivel.domain.map.utils.PointF;
import com.syrivel.infrastructure.android.view.map.utils.BufferFactory;
import com.syrivel.infrastructure.android.view.map.utils.GeometryUtils;
import com.syrivel.infrastructure.android.view.map.utils.OpenGLUtils;
import com.syrivel.infrastructure.android.view.opengl.RenderStateWrapper;
import com.syrivel.infrastructure.android.view.opengl.util.OpenGLUtil;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * A triangle open gl shape.
 */
public class TriangleOpenGLShape implements OpenGLShape
{
    public final static int HALF_TRIANGLE_MINIMAL_SIZE = 2;

    private final PointF center;
    private final int triangleSize;
    private final int degreeOrientation;
    private final int triangleColor;
    private final boolean hasReverseScale;

    private FloatBuffer vertixBuffer;
    private final short[] pIndex = new short[]{0, 1, 2};
    private ShortBuffer indexBuffer;

    private float lastScale = 1;
    private boolean visible = true;
    private boolean isScalable = true;
    private RectF bounds;
    private OpenGLUtil.Anchor anchor = OpenGLUtil.Anchor.CENTER;
    private float anchorOffset = 0;


    /**
     * Initialises a new instance of the Triangle marker.
     *
     * @param center          The center of the triangle in the world space.
     * @param triangleSize    The size of the triangle in the world space.
     * @param couldBeRotated  The orientation in degrees of the triangle (0 to 360)
     * @param triangleColor   The color of the triangle
     * @param hasReverseScale If true than the triangle will scale with the inverse of the map. In this case the triangle maintains fixed size.
     */
    public TriangleOpenGLShape(PointF center, int triangleSize, int couldBeRotated, int triangleColor, boolean hasReverseScale)
    {
        this.center = center;
        this.triangleSize = triangleSize;
        degreeOrientation = couldBeRotated;
        this.triangleColor = triangleColor;
        this.hasReverseScale = hasReverseScale;

        buildTriangle();
    }

    /**
     * Rebuilds the vertex buffer, index buffer and bounds from the current lastScale, anchor and
     * anchor offset. It runs in the constructor and again from draw when the scale changes.
     */
    private void buildTriangle()
    {
        List<PointF> verticesRaw = new ArrayList<>();

        // Halved in integer arithmetic before conversion to float, so a size of 7 gives 3, not
        // 3.5.
        float computedSize = triangleSize / 2;
        if (hasReverseScale)
        {
            // With reverse scale the half-size shrinks as the map scale grows, keeping the
            // on-screen size fixed. For example, size 20 at scale 4 gives 10 / 4 = 2.5. It never
            // drops below HALF_TRIANGLE_MINIMAL_SIZE.
            computedSize *= 1 / lastScale;
            if (computedSize < HALF_TRIANGLE_MINIMAL_SIZE)
                computedSize = HALF_TRIANGLE_MINIMAL_SIZE;
        }

        // This applies on top of the reverse-scale division when both flags are set.
        if (!isScalable)
            computedSize /= lastScale;

        // The anchor offset is divided by the scale like the size, so it stays constant in screen
        // units.
        final PointF centerAnchored = OpenGLUtil.getAnchoredCenter(center, anchor, computedSize, anchorOffset / lastScale);

        // Two base corners at +y and the apex at -y, in the order that pIndex {0, 1, 2} draws
        // them.
        verticesRaw.add(new PointF(centerAnchored.x - computedSize, centerAnchored.y + computedSize));
        verticesRaw.add(new PointF(centerAnchored.x + computedSize, centerAnchored.y + computedSize));
        verticesRaw.add(new PointF(centerAnchored.x, centerAnchored.y - computedSize));

        // Rotation is about the anchored center, so the anchor point stays put for any
        // orientation.
        for (PointF point : verticesRaw)
            GeometryUtils.rotatePoint(point, centerAnchored, degreeOrientation);

        final PointF[] vertex2DPoly = verticesRaw.toArray(new PointF[0]);
        vertixBuffer = BufferFactory.buildFloatBuffer(OpenGLUtils.build2DVertices(vertex2DPoly));
        indexBuffer = BufferFactory.buildShortBuffer(pIndex);

        // Bounds come from the rotated vertices, so isVisible tests the real footprint.
        bounds = GeometryUtils.computeBounds(vertex2DPoly);
    }

    /**
     * This method is used to set the anchor for positioning the shape on the
     * center of the screen.
     *
     * @param anchor the anchor.
     */
    public void setAnchor(OpenGLUtil.Anchor anchor)
    {
        // Takes effect only on the next rebuild, and a rebuild happens only when the scale changes
        // and hasReverseScale is set or the shape is not scalable.
        this.anchor = anchor;
    }

    /**
     * This method is used to set the anchor vertical offset for positioning the
     * shape on the center of the screen.
     * <p>
     * The offset is used where there is an offset in the camera position.
     *
     * @param anchorOffset the offset.
     */
    public void setAnchorOffset(float anchorOffset)
    {
        // Same rule as setAnchor: the offset is applied only on the next rebuild.
        this.anchorOffset = anchorOffset;
    }

    /**
     * @see com.syrivel.infrastructure.android.view.opengl.shape.OpenGLShape#init(GL10)
     */
    @Override
    public void init(GL10 gl)
    {
    }

    /**
     * @see OpenGLShape#draw(GL10, RenderStateWrapper)
     */
    @Override
    public void draw(GL10 gl, RenderStateWrapper rendererState)
    {
        if (!visible)
            return;

        // An exact float comparison. When neither flag makes the geometry depend on scale, the
        // buffers built at scale 1 are kept forever.
        final boolean scaleChanged = rendererState.getScale() != lastScale;


        if (scaleChanged && (hasReverseScale || !isScalable))
        {
            lastScale = rendererState.getScale();
            buildTriangle();
        }

        OpenGLUtil.setColor(gl, triangleColor);

        gl.glDisable(GL10.GL_LINE_SMOOTH);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);

        gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertixBuffer);
        gl.glDrawElements(GL10.GL_TRIANGLES, pIndex.length,
                GL10.GL_UNSIGNED_SHORT, indexBuffer);

        // Turned off again so later shapes do not draw from this shape's vertex pointer.
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
    }

    @Override
    public boolean isVisible(RenderStateWrapper rendererState)
    {
        return RectF.intersects(rendererState.getRenderedBounds(), bounds) ||
                rendererState.getRenderedBounds().contains(bounds);
    }

    @Override
    public void setVisible(boolean isVisible)
    {
        visible = isVisible;
    }

    /**
     * Never hit. The geometry changes only through the scale-driven rebuild in draw, so translate,
     * scale and rotate do nothing.
     */
    @Override
    public boolean hitTest(float x, float y)
    {
        return false;
    }

    @Override
    public void translate(float dx, float dy)
    {

    }

    @Override
    public void scale(float scale)
    {

    }

    @Override
    public void rotate(float angle)
    {

    }

    /**
     * Like the anchor setters, this is applied only on the next rebuild.
     */
    public void setScalable(boolean scalable)
    {
        this.isScalable = scalable;
    }
}
