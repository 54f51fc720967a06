/*
 * Draws one bitmap, taken from a resource ID or a named image, as a textured quad of four
 * vertices. The world-space bounds either come from the image size around a center point, capped
 * by an optional maximum area, or are supplied outright. updateVertixPosition turns the bounds
 * into vertices, dividing by the render scale when the shape is not scalable. The texture is
 * created lazily on the first visible draw after construction, after init, or after a change of
 * image, and that same draw resolves the bounds. Rotation, alpha and the anchor are applied at
 * draw time, and isVisible and hitTest reuse the same anchored center.
 */
package com.syrivel.infrastructure.android.view.opengl.shape;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.syrivel.domain.map.utils.PointF;
import com.syrivel.infrastructure.android.view.map.utils.BitmapFactory;
import com.syrivel.infrastructure.android.view.opengl.RenderStateWrapper;
import com.syrivel.infrastructure.android.view.opengl.util.OpenGLUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class ImageOpenGLShape implements OpenGLShape {
    /**
     * Byte size of the vertex buffer: four corners of two floats at four bytes each, 4 × 2 × 4 =
     * 32.
     */
    public static final int VERTEX_LENGHT = 32;
    private PointF centerPoint;
    private final BitmapFactory imageFactory;
    private Bitmap imageBitmap;
    private String imageName;
    private Integer imageResID;
    private int textureID;
    private boolean isBitmapLoaded = false;
    private float alpha = 1;
    private boolean visible = true;
    private boolean isScalable = true;
    /**
     * The scale the current vertices were built for. draw compares it with the render scale to
     * decide whether to rebuild them.
     */
    private float currentVertexScale = 1;
    private OpenGLUtil.Anchor anchor = OpenGLUtil.Anchor.CENTER;
    private float anchorOffset = 0.0f;
    // trianglestrip mode to render : (0,0) (0,1) (1,0) (1,1)
    private final float texture[] = {0.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 0.0f,
            1.0f, 1.0f};

    private FloatBuffer vertexBuffer;  // buffer holding the vertices
    private FloatBuffer textureBuffer; // buffer holding the texture coordinates
    private RectF imageBounds;
    /**
     * NaN means the image area has no cap.
     */
    private float maxArea = Float.NaN;
    private float degreeOrientation = 0;
    /**
     * False only for the bounds constructor, so the supplied bounds are never replaced by the
     * image size, unless setCenterPoint has cleared them.
     */
    private boolean shouldSetImageBounds = true;

    /**
     * This constructor leaves the bounds null until the first draw resolves them from the
     * resource's texture size.
     */
    public ImageOpenGLShape(BitmapFactory imageFactory, int imageResID, PointF centerPoint, float degreeOrientation) {
        this.imageFactory = imageFactory;
        this.imageBounds = null;
        this.centerPoint = centerPoint;
        this.imageResID = imageResID;
        this.degreeOrientation = degreeOrientation;
        init();
    }

    public ImageOpenGLShape(BitmapFactory imageFactory, String imageName, PointF centerPoint, float maxArea) {
        this.imageFactory = imageFactory;
        this.centerPoint = centerPoint;
        this.imageName = imageName;
        this.maxArea = maxArea;
        this.imageBounds = null;
        init();
    }

    public ImageOpenGLShape(BitmapFactory imageFactory, String imageName, PointF centerPoint) {
        this.imageFactory = imageFactory;
        this.centerPoint = centerPoint;
        this.imageName = imageName;
        this.imageBounds = null;
        init();
    }

    /**
     * The given RectF is kept by reference, so setBounds and any later edits by the caller write
     * to the same object.
     */
    public ImageOpenGLShape(BitmapFactory imageFactory, String imageName, RectF bounds) {
        this.imageFactory = imageFactory;
        this.imageBounds = bounds;
        this.centerPoint = new PointF(bounds.centerX(), bounds.centerY());
        this.imageName = imageName;
        this.shouldSetImageBounds = false;
        init();
    }

    private void resolveImageBounds() {
        // Bounds are left as they are only when centerPoint is null, bounds exist and no bitmap
        // was loaded. In every branch the bounds end up non-null, which the vertex update below
        // relies on.
        if (centerPoint != null || imageBounds == null || imageBitmap != null) {
            RectF imageTextureRectF;
            if (imageName == null) {
                imageTextureRectF = imageFactory.getImageTextureRectF(this.imageResID);
            } else {
                imageTextureRectF = imageFactory.getImageTextureRectF(this.imageName);
            }
            // A missing texture size gives an empty rectangle, so the shape gets zero-size bounds
            // instead of failing.
            if (imageTextureRectF == null) {
                imageTextureRectF = new RectF();
            }
            if (shouldSetImageBounds || imageBounds == null) {
                imageBounds = getBoundsWithMaxArea(imageTextureRectF.width(), imageTextureRectF.height());
            }

        }
        // Vertices are rebuilt for scale 1. For a non-scalable shape, draw rebuilds them right
        // after this call whenever the render scale is not 1.
        updateVertixPosition(1);
    }

    /**
     * if the picture's size is > to maxArea, resize it
     */
    private double getScaleForMaxArea(float imageWidth, float imageHeight) {
        if (Float.isNaN(this.maxArea)) {
            return 1;
        }
        float area = imageWidth * imageHeight;
        // Both sides are scaled by the square root so the area drops to exactly maxArea: a 200 ×
        // 100 image with maxArea 5000 gets sqrt(0.25) = 0.5 and becomes 100 × 50.
        return area > this.maxArea ? Math.sqrt((this.maxArea / area)) : 1;
    }

    private void init() {


        // a float is 4 bytes, therefore we multiply the number if
        // vertices with 4.
        ByteBuffer vertexByteBuffer = ByteBuffer.allocateDirect(VERTEX_LENGHT);
        // Native byte order is needed because OpenGL reads the direct buffer's memory as is.
        vertexByteBuffer.order(ByteOrder.nativeOrder());
        this.vertexBuffer = vertexByteBuffer.asFloatBuffer();

        ByteBuffer textureByteBuffer = ByteBuffer.allocateDirect(texture.length * 4);
        textureByteBuffer.order(ByteOrder.nativeOrder());
        this.textureBuffer = textureByteBuffer.asFloatBuffer();
        this.textureBuffer.put(this.texture);
        // Rewinding after the put lets GL read the coordinates from the start.
        this.textureBuffer.position(0);
        initImageBitmapAndBounds();
    }

    private void initImageBitmapAndBounds() {
        // Only named images without supplied bounds read the bitmap here. Resource-ID shapes wait
        // for resolveImageBounds during draw.
        if (this.imageName != null && shouldSetImageBounds) {
            imageBitmap = this.imageFactory.getImageBitmap(this.imageName);
            if (imageBitmap != null) {
                imageBounds = getBoundsWithMaxArea(imageBitmap.getWidth(), imageBitmap.getHeight());
            } else {
                imageBounds = new RectF();
            }
        }
    }

    private RectF getBoundsWithMaxArea(float defaultWith, float imageHeight) {
        float scale = (float) getScaleForMaxArea(defaultWith, imageHeight);
        // With center (50, 50) and a 100 × 40 image at scale 1, this yields left 0, top 30, right
        // 100, bottom 70.
        float minX = centerPoint.x - (defaultWith * scale) / 2;
        float maxX = centerPoint.x + (defaultWith * scale) / 2;
        float minY = centerPoint.y - (imageHeight * scale) / 2;
        float maxY = centerPoint.y + (imageHeight * scale) / 2;
        return new RectF(minX, minY, maxX, maxY);
    }

    /*
     * Loads the image as a texture.
	 */
    private void loadGLTexture(GL10 gl) {
        if (imageName == null) {
            textureID = imageFactory.createImageTexture(gl, imageResID);
        } else {
            textureID = imageFactory.createImageTexture(gl, imageName);
        }
        // The flag is set unconditionally, so the texture is created only once until the image
        // changes or init clears the flag.
        isBitmapLoaded = true;

    }

    private void updateVertixPosition(float scale) {
        vertexBuffer.position(0);
        // For a non-scalable shape the quad shrinks in world units as the render scale grows:
        // bounds 40 wide at scale 2 give a quad 20 wide.
        float scaledWidth = this.imageBounds.width() / scale;
        float scaledHeight = this.imageBounds.height() / scale;
        PointF anchoredCenter = OpenGLUtil.getAnchoredCenter(new PointF(this.imageBounds.centerX(), this.imageBounds.centerY()),
                this.anchor, scaledHeight / 2, this.anchorOffset / scale);
        float minX = anchoredCenter.x - scaledWidth / 2;
        float minY = anchoredCenter.y - scaledHeight / 2;
        // Corners go (minX, minY), (minX, maxY), (maxX, minY), (maxX, maxY), pairing one-to-one
        // with the texture coordinates for the triangle strip.
        vertexBuffer.put(0, minX);
        vertexBuffer.put(1, minY);
        vertexBuffer.put(2, minX);
        vertexBuffer.put(3, minY + scaledHeight);
        vertexBuffer.put(4, minX + scaledWidth);
        vertexBuffer.put(5, minY);
        vertexBuffer.put(6, minX + scaledWidth);
        vertexBuffer.put(7, minY + scaledHeight);
        this.currentVertexScale = scale;
        vertexBuffer.position(0);
    }

    @Override
    public void draw(GL10 gl, RenderStateWrapper renderStateWrapper) {

        if (visible) {
            // The first visible draw after construction, after init or after an image change
            // creates the texture and resolves the bounds from it.
            if (!this.isBitmapLoaded) {
                loadGLTexture(gl);
                resolveImageBounds();
            }

            if (!this.isScalable) {
                if (renderStateWrapper.getScale() != this.currentVertexScale) {
                    updateVertixPosition(renderStateWrapper.getScale());
                }
            }
            if (this.degreeOrientation != 0 && this.imageBounds != null) {
                float scaledHeight = this.imageBounds.height() / this.currentVertexScale;
                PointF anchoredCenter = OpenGLUtil.getAnchoredCenter(this.centerPoint,
                        this.anchor, scaledHeight / 2, this.anchorOffset / this.currentVertexScale);

                // Rotation happens about the anchored center: translate there, rotate about z,
                // then translate back.
                gl.glPushMatrix();
                gl.glTranslatef(anchoredCenter.x, anchoredCenter.y, 0);
                gl.glRotatef(degreeOrientation, 0, 0, 1);
                gl.glTranslatef(-anchoredCenter.x, -anchoredCenter.y, 0);
            }
            // With the default modulate texture mode, this scales every channel by alpha, which
            // suits the GL_ONE source factor below because that factor expects premultiplied
            // color.
            gl.glColor4f(alpha, alpha, alpha, alpha);
            gl.glEnable(GL10.GL_TEXTURE_2D);
            gl.glBindTexture(GL10.GL_TEXTURE_2D, textureID);
            // for anti aliasing of the line
            gl.glEnable(GL10.GL_LINE_SMOOTH);

            gl.glEnable(GL10.GL_BLEND);
            gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

            gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
            gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
            gl.glFrontFace(GL10.GL_CW);
            gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertexBuffer);
            gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);
            gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
            gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
            gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

            gl.glDisable(GL10.GL_TEXTURE_2D);
            gl.glDisable(GL10.GL_BLEND);
            gl.glDisable(GL10.GL_LINE_SMOOTH);
            // The pop uses the same test as the push so the matrix stack stays balanced. Neither
            // value changes between the two checks.
            if (this.degreeOrientation != 0 && this.imageBounds != null) {
                gl.glPopMatrix();
            }
        }
    }

    @Override
    public boolean isVisible(RenderStateWrapper renderStateWrapper) {
        if (this.imageBounds == null) {
            // Shapes whose bounds are not yet resolved always count as visible, so the draw that
            // resolves them still happens.
            return true;
        }
        if (this.isScalable) {
            // Scalable shapes count when they overlap the rendered area.
            return RectF.intersects(renderStateWrapper.getRenderedBounds(), this.imageBounds);
        } else {
            float scaledHeight = this.imageBounds.height() / this.currentVertexScale;
            PointF anchoredCenter = OpenGLUtil.getAnchoredCenter(new PointF(this.imageBounds.centerX(), this.imageBounds
                            .centerY()),
                    this.anchor, scaledHeight / 2, this.anchorOffset / this.currentVertexScale);

            // Each edge is compared with the rendered bounds' top-left corner and with the surface
            // size divided by the render scale: a surface 1080 pixels wide at scale 2 spans 540
            // units from the left edge. The image size here is divided by the current render
            // scale, not by currentVertexScale.
            return renderStateWrapper.getRenderedBounds().top < anchoredCenter.y + this.imageBounds.height() /
                    renderStateWrapper.getScale() / 2 &&
                    renderStateWrapper.getRenderedBounds().left < anchoredCenter.x + this.imageBounds.width() /
                            renderStateWrapper.getScale() / 2 &&
                    anchoredCenter.y - this.imageBounds.height() / renderStateWrapper.getScale() / 2 -
                            renderStateWrapper.getRenderedBounds().top <
                            renderStateWrapper.getSurfaceHeight() /
                                    renderStateWrapper.getScale() &&
                    anchoredCenter.x - this.imageBounds.width() / renderStateWrapper.getScale() / 2 -
                            renderStateWrapper.getRenderedBounds().left <
                            renderStateWrapper.getSurfaceWidth() /
                                    renderStateWrapper.getScale();
        }
    }

    public boolean isScalable() {
        return isScalable;
    }

    public void setScalable(boolean scalable) {
        this.isScalable = scalable;

        // Turning scaling on puts the vertices back to scale 1. Turning it off leaves draw to
        // rebuild them for the render scale.
        if (this.isScalable && this.imageBounds != null) {
            updateVertixPosition(1);
        }
    }

    public void setTextureID(int newID) {

        this.textureID = newID;

    }

    /**
     * Bounds must already exist. The RectF is edited in place, so anyone holding it through
     * getBounds or the constructor sees the change. Vertices are then rebuilt at the current
     * scale.
     */
    public void setBounds(float top, float left, float bottom, float right) {
        this.imageBounds.top = top;
        this.imageBounds.left = left;
        this.imageBounds.bottom = bottom;
        this.imageBounds.right = right;
        updateVertixPosition(this.currentVertexScale);
    }

    public RectF getBounds() {
        return imageBounds;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
        this.imageResID = null;
        // Clearing the flag makes the next draw create the texture for the new image and recompute
        // the bounds.
        this.isBitmapLoaded = false;
    }

    public void setImageResID(Integer imageResID) {
        this.imageName = null;
        this.imageResID = imageResID;
        this.isBitmapLoaded = false;
    }

    @Override
    public void init(GL10 gl) {
        // Only the flag is cleared here; the texture itself is created on the next visible draw
        // with that draw's GL object.
        this.isBitmapLoaded = false;
    }

    @Override
    public boolean hitTest(float x, float y) {
        if (imageBounds == null) {
            return false;
        }
        // This uses the same anchored center as draw, but built around centerPoint rather than the
        // bounds' center. The rectangle tested comes from OpenGLUtil.getAnchoredBounds.
        float scaledHeight = this.imageBounds.height() / this.currentVertexScale;
        PointF anchoredCenter = OpenGLUtil.getAnchoredCenter(this.centerPoint,
                this.anchor, scaledHeight / 2, this.anchorOffset / this.currentVertexScale);
        RectF anchoredBounds = OpenGLUtil.getAnchoredBounds(anchoredCenter, this.imageBounds);
        return anchoredBounds.contains(x, y);
    }

    @Override
    public void translate(float latitude, float longitude) {
        // Writes into the existing centerPoint object, which may be shared with the caller. Bounds
        // follow at once only if the texture is already loaded; otherwise the next draw resolves
        // them.
        this.centerPoint.x = latitude;
        this.centerPoint.y = longitude;
        if (this.isBitmapLoaded) {
            this.resolveImageBounds();
        }
    }

    @Override
    public void scale(float newScale) {

    }

    @Override
    public void rotate(float degree) {
        this.degreeOrientation = degree;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setCenterPoint(PointF centerPoint) {
        this.centerPoint = centerPoint;
        // Nulling the bounds makes the next resolveImageBounds rebuild them around the new center,
        // even for a shape built from supplied bounds.
        this.imageBounds = null;
    }

    public PointF getCenterPoint() {
        return centerPoint;
    }

    public void setAnchor(OpenGLUtil.Anchor anchor) {
        this.anchor = anchor;
    }

    public void setAnchorOffset(float anchorOffset) {
        this.anchorOffset = anchorOffset;
    }
}
