/*
 * Builds and draws a filled rounded rectangle as one indexed triangle mesh. The constructor stores
 * the bounds twice, clamps the radius and builds the mesh. For a non-scalable shape, draw compares
 * the render scale with the scale the mesh was built for. When they differ, updateVertexPosition
 * shrinks the bounds and radius by that scale and rebuilds the mesh through initShape. Anchor and
 * offset feed the mesh at its next rebuild, and isVisible and hitTest use them at once.
 */
package com.syrivel.infrastructure.android.view.opengl.shape;

import android.graphics.RectF;

import com.syrivel.domain.map.utils.PointF;
import com.syrivel.infrastructure.android.view.map.utils.BufferFactory;
import com.syrivel.infrastructure.android.view.opengl.RenderStateWrapper;
import com.syrivel.infrastructure.android.view.opengl.util.OpenGLUtil;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public class RoundedRectangleOpenGLShape implements OpenGLShape {

    private final static int CORNERS_COUNT = 4;
    /**
     * Vertices 0 to 3 are the corner arc centers, and ring vertices 4 to 99 follow them.
     * VERTEX_COUNT (104) sizes both arrays, so vertex slots 100 to 103 are never written and stay
     * 0.
     */
    private final static int VERTEX_PER_CORNER = 25;
    private final static int OUTER_VERTEX_COUNT = CORNERS_COUNT * VERTEX_PER_CORNER;

    private final static int VERTEX_COUNT = CORNERS_COUNT + OUTER_VERTEX_COUNT;

    private final PointF center;
    private final RectF rectangleBounds;
    private final RectF originalRectangleBounds;


    private final int fillColor;
    private float radius;
    private float originalRadius;

    private boolean visible = true;

    private FloatBuffer vertixBuffer;
    private ShortBuffer indicesBuffer;
    private int indicesCount;
    private boolean isScalable = true;
    /**
     * The scale the current vertices were built for. It starts at 1, which matches the unscaled
     * mesh built by the constructor.
     */
    private float currentVertexScale = 1;
    private OpenGLUtil.Anchor anchor = OpenGLUtil.Anchor.CENTER;
    private float anchorOffset = 0;

    public RoundedRectangleOpenGLShape(PointF center, int width, int height, float radius, int fillColor) {
        this.center = center;
        this.fillColor = fillColor;
        float halfWidth = width / 2.0f;
        float halfHeight = height / 2.0f;
        this.rectangleBounds =
                new RectF(center.x - halfWidth,
                        center.y - halfHeight, center.x + halfWidth, center.y + halfHeight);

        originalRectangleBounds =
                new RectF(center.x - halfWidth,
                        center.y - halfHeight, center.x + halfWidth, center.y + halfHeight);
        initRadius(radius);
        initShape();
    }

    private void initRadius(float radius) {
        // Clamped to half the height only, so height 40 with radius 30 gives 20; the width is not
        // considered.
        this.radius = Math.min(radius, rectangleBounds.height() / 2);
        originalRadius = this.radius;
    }
    private void initShape() {
        float[] vertexs = new float[2 * VERTEX_COUNT];
        short indices[] = new short[3 * VERTEX_COUNT];

        float halfWidth = rectangleBounds.width() / 2;
        float halfHeight = rectangleBounds.height() / 2;

        // The offset is divided by the build scale, so an offset of 20 at scale 2 is passed as 10.
        PointF anchoredCenter = OpenGLUtil.getAnchoredCenter(center, anchor, halfHeight, anchorOffset / currentVertexScale);

        // The arc centers are top-right, top-left, bottom-left and bottom-right, each inset from
        // both edges by the radius.
        float rightX = anchoredCenter.x + (halfWidth - radius);
        float topY = anchoredCenter.y + (halfHeight - radius);
        vertexs[0] = rightX;
        vertexs[1] = topY;
        int currentVertexPositionIndex = 1;

        float leftX = anchoredCenter.x - (halfWidth - radius);
        float topLeftY = anchoredCenter.y + (halfHeight - radius);
        vertexs[++currentVertexPositionIndex] = leftX;
        vertexs[++currentVertexPositionIndex] = topLeftY;

        float leftBottomY = anchoredCenter.y - (halfHeight - radius);
        vertexs[++currentVertexPositionIndex] = leftX;
        vertexs[++currentVertexPositionIndex] = leftBottomY;

        float rightBottomX = anchoredCenter.x + (halfWidth - radius);
        vertexs[++currentVertexPositionIndex] = rightBottomX;
        vertexs[++currentVertexPositionIndex] = leftBottomY;

        //center builded

        int currentIndicesPosition = 0;
        // Triangles 0-1-2 and 0-2-3 fill the inner rectangle spanned by the four arc centers.
        indices[currentIndicesPosition++] = 0;
        indices[currentIndicesPosition++] = 1;
        indices[currentIndicesPosition++] = 2;
        indices[currentIndicesPosition++] = 0;
        indices[currentIndicesPosition++] = 2;
        indices[currentIndicesPosition++] = 3;
        int lastCorner = 0;
        // Ring vertex n sits at angle n/99·2π, so vertex 4 is at about 14.5° and vertex 24 at
        // about 87.3°. The expression n / 25 picks the arc center: corner 0 for 4..24, 1 for
        // 25..49, 2 for 50..74 and 3 for 75..99.
        for (int vertexNumber = CORNERS_COUNT; vertexNumber < OUTER_VERTEX_COUNT; vertexNumber++) {
            float angle = vertexNumber / (OUTER_VERTEX_COUNT - 1.0f) * 2 * (float) Math.PI;
            float centerX = anchoredCenter.x;
            float centerY = anchoredCenter.y;
            int corner = vertexNumber / VERTEX_PER_CORNER;
            switch (corner) {
                case 3: {
                    centerX = rightBottomX;
                    centerY = leftBottomY;
                    break;
                }
                case 2: {
                    centerX = leftX;
                    centerY = leftBottomY;
                    break;
                }
                case 1: {
                    centerX = leftX;
                    centerY = topLeftY;
                    break;
                }
                case 0: {
                    centerX = rightX;
                    centerY = topLeftY;
                    break;
                }
            }
            centerX = centerX + radius * (float) Math.cos(angle);
            centerY = centerY + radius * (float) Math.sin(angle);
            vertexs[++currentVertexPositionIndex] = centerX;
            vertexs[++currentVertexPositionIndex] = centerY;
            // A fan triangle from the arc center to this ring vertex and the next one. For vertex
            // 99 the next one is the unwritten vertex 100, which is patched after the loop.
            indices[currentIndicesPosition++] = (short) corner;
            indices[currentIndicesPosition++] = (short) vertexNumber;
            indices[currentIndicesPosition++] = (short) (vertexNumber + 1);
            // bridge the gap to the previous corner's center
            if (corner != lastCorner) {
                // This fires at vertices 25, 50 and 75. At 25 it adds (1, 25, 0), which together
                // with the fan triangle (0, 24, 25) fills the straight top edge.
                indices[currentIndicesPosition++] = (short) corner;
                indices[currentIndicesPosition++] = (short) vertexNumber;
                indices[currentIndicesPosition++] = (short) lastCorner;
                lastCorner = corner;
            }
        }

        // Changes the final fan triangle from (3, 99, 100) to (3, 99, 4), so the ring closes. The
        // next triangle, (3, 0, 4), fills the right edge between the bottom-right and top-right
        // arc centers.
        indices[currentIndicesPosition - 1] = 4;
        indices[currentIndicesPosition++] = 3;
        indices[currentIndicesPosition++] = 0;
        indices[currentIndicesPosition++] = 4;
        // Only 306 entries are written: 6 inner, 288 fan, 9 bridge and 3 closing. The last six of
        // the 312 stay 0 and form two zero-area triangles (0,0,0).
        indicesCount = indices.length;
        vertixBuffer = BufferFactory.buildFloatBuffer(vertexs);
        indicesBuffer = BufferFactory.buildShortBuffer(indices);
    }

    /**
     * This only stores the anchor; the mesh picks it up when initShape next runs.
     */
    public void setAnchor(OpenGLUtil.Anchor anchor) {
        this.anchor = anchor;
    }

    public void setAnchorOffset(float anchorOffset) {
        this.anchorOffset = anchorOffset;
    }

    @Override
    public void draw(GL10 gl, RenderStateWrapper renderState) {
        if (visible) {
            // Scalable shapes keep the constructor mesh. Non-scalable ones rebuild with bounds
            // divided by the render scale.
            if (!isScalable && renderState.getScale() != currentVertexScale) {
                updateVertexPosition(renderState.getScale());
            }
            // Every GL state enabled here is disabled after the draw, so the next shape starts
            // from the same state.
            gl.glEnable(GL10.GL_BLEND);
            gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
            gl.glEnable(GL10.GL_LINE_SMOOTH);
            gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
            gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertixBuffer);
            OpenGLUtil.setColor(gl, fillColor);
            gl.glDrawElements(GL10.GL_TRIANGLES, indicesCount, GL10.GL_UNSIGNED_SHORT, indicesBuffer);
            gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
            gl.glDisable(GL10.GL_LINE_SMOOTH);
            gl.glDisable(GL10.GL_BLEND);
        }
    }

    private void updateVertexPosition(float scale) {
        // Shrinks the rectangle around the original center. A 100×40 rectangle at scale 2 becomes
        // 50×20, and the radius follows the width ratio, so 10 becomes 5.
        float width = originalRectangleBounds.width() / scale;
        float height = originalRectangleBounds.height() / scale;
        float left = originalRectangleBounds.centerX() - width / 2;
        float top = originalRectangleBounds.centerY() - height / 2;
        rectangleBounds.set(left, top, left + width, top + height);
        currentVertexScale = scale;
        radius = originalRadius * rectangleBounds.width() / originalRectangleBounds.width();
        initShape();
    }

    @Override
    public void translate(float dx, float dy) {

    }

    @Override
    public boolean isVisible(RenderStateWrapper renderState) {
        PointF anchoredCenter = OpenGLUtil.getAnchoredCenter(center, anchor, rectangleBounds.height() / 2, anchorOffset / currentVertexScale);
        RectF anchoredBounds = OpenGLUtil.getAnchoredBounds(anchoredCenter, rectangleBounds);
        return RectF.intersects(renderState.getRenderedBounds(), anchoredBounds)
                || renderState.getRenderedBounds().contains(anchoredBounds);
    }

    @Override
    public void init(GL10 gl) {

    }

    @Override
    public void rotate(float angle) {

    }

    @Override
    public void scale(float scale) {

    }

    @Override
    public boolean hitTest(float x, float y) {
        if (rectangleBounds == null) {
            return false;
        }
        PointF anchoredCenter = OpenGLUtil.getAnchoredCenter(center, anchor, rectangleBounds.height() / 2, anchorOffset / currentVertexScale);
        RectF anchoredBounds = OpenGLUtil.getAnchoredBounds(anchoredCenter, rectangleBounds);
        return anchoredBounds.contains(x, y);
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Returns the unscaled bounds field itself, so changing it also changes the size of later
     * rebuilds.
     */
    public RectF getBounds() {
        return originalRectangleBounds;
    }

    /**
     * Turning scaling on rebuilds at scale 1, which restores the original size. Turning it off
     * only sets the flag, and the rebuild waits for the next draw whose scale differs from the
     * build scale.
     */
    public void setScalable(boolean isScalable) {
        this.isScalable = isScalable;
        if (isScalable) {
            updateVertexPosition(1);
        }
    }
}
