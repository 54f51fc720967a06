/*
 * Creates the map's OpenGL shapes from a Context and passes itself to composite shapes, so their
 * children come from the same factory. Image shapes share one BitmapFactory, which
 * getBitmapFactory builds lazily on first use. The not-scalable variants call setScalable(false)
 * before returning the shape. The bottom variants also set a BOTTOM_CENTER anchor and an offset.
 */
package com.syrivel.infrastructure.android.view.opengl.shape;

import android.content.Context;
import android.graphics.RectF;

import com.syrivel.domain.map.route.FloorplanPath;
import com.syrivel.domain.map.shape.DynamicShape;
import com.syrivel.domain.map.utils.PointF;
import com.syrivel.infrastructure.android.view.map.utils.BitmapFactory;
import com.syrivel.infrastructure.android.view.map.utils.BitmapPool;
import com.syrivel.infrastructure.android.view.opengl.shape.filter.MetaPointFilter;
import com.syrivel.infrastructure.android.view.opengl.text.GLText;
import com.syrivel.infrastructure.android.view.opengl.util.OpenGLUtil;

public class ShapeFactory {

    private final Context context;
    /**
     * Null until an image shape is first requested; every image shape made afterwards shares this
     * instance.
     */
    private BitmapFactory bitmapFactory;

    public ShapeFactory(Context context) {
        this.context = context;
    }

    public CompiledTextPolygon createCompiledPolygon() {
        return new CompiledTextPolygon(context);
    }

    public OpenGLShape createLinePath(PointF[] points, int color, float width) {
        return new LinePathOpenGLShape(points, color, width);
    }

    /**
     * Defaults the width to 3.5, the same width RouteWayOpenGLShape passes for its lines.
     */
    public OpenGLShape createLinePath(PointF[] points, int color) {
        return createLinePath(points, color, 3.5f);
    }

    public OpenGLShape createTriangle(PointF center, int size, int direction, int color, boolean centerFill) {
        return new TriangleOpenGLShape(center, size, direction, color, centerFill);
    }

    public OpenGLShape createNonScalableBottomTriangle(PointF center, int size, int direction, int color, boolean centerFill, float anchorOffset) {
        TriangleOpenGLShape triangleOpenGLShape = new TriangleOpenGLShape(center, size, direction, color, centerFill);
        triangleOpenGLShape.setScalable(false);
        triangleOpenGLShape.setAnchor(OpenGLUtil.Anchor.BOTTOM_CENTER);
        triangleOpenGLShape.setAnchorOffset(anchorOffset);
        return triangleOpenGLShape;
    }

    /**
     * Passes this factory in, so the arrow shape builds its line and triangles through it.
     */
    public OpenGLShape createLinePathWithArrow(PointF[] points, int color, float width) {
        return new LinePathWithArrowOpenGLShape(points, color, width, this);
    }

    public OpenGLShape createNotScalableImage(int imageId, PointF point) {
        // Uses a rotation of 0 degrees.
        return createNotScalableImage(imageId, point, 0);
    }

    public OpenGLShape createNotScalableImage(int imageId, PointF point, float rotationDegree) {
        ImageOpenGLShape notScalableShape = new ImageOpenGLShape(getBitmapFactory(), imageId, point, rotationDegree);
        notScalableShape.setScalable(false);
        return notScalableShape;
    }

    public OpenGLShape createNotScalableImage(String imageName, PointF point) {
        ImageOpenGLShape notScalableShape = new ImageOpenGLShape(getBitmapFactory(), imageName, point);
        notScalableShape.setScalable(false);
        return notScalableShape;
    }

    public OpenGLShape createNotScalableBottomAnchorImage(String imageName, PointF point, float rotationDegree, float anchorOffset) {
        ImageOpenGLShape notScalableShape = new ImageOpenGLShape(getBitmapFactory(), imageName, point, rotationDegree);
        notScalableShape.setScalable(false);
        notScalableShape.setAnchor(OpenGLUtil.Anchor.BOTTOM_CENTER);
        notScalableShape.setAnchorOffset(anchorOffset);
        return notScalableShape;
    }

    public OpenGLShape createNotScalableImage(String imageName, PointF point, float rotationDegree) {
        ImageOpenGLShape notScalableShape = new ImageOpenGLShape(getBitmapFactory(), imageName, point, rotationDegree);
        notScalableShape.setScalable(false);
        return notScalableShape;
    }

    /**
     * Rectangles from this method are always non-scalable, so their mesh is resized by the render
     * scale at draw time.
     */
    public OpenGLShape newRoundedRectangle(PointF center, int width, int height, float radius, int fillColor) {
        RoundedRectangleOpenGLShape roundedRectangleOpenGLShape = new RoundedRectangleOpenGLShape(center, width, height, radius, fillColor);
        roundedRectangleOpenGLShape.setScalable(false);
        return roundedRectangleOpenGLShape;
    }

    /**
     * None of these setters rebuild the mesh, so the bottom anchor reaches the vertices at the
     * first draw whose scale differs from 1.
     */
    public OpenGLShape newBottomAnchoredRoundedRectangle(PointF center, int width, int height, float radius, int fillColor, float anchorOffset) {
        RoundedRectangleOpenGLShape roundedRectangleOpenGLShape = new RoundedRectangleOpenGLShape(center, width, height, radius, fillColor);
        roundedRectangleOpenGLShape.setScalable(false);
        roundedRectangleOpenGLShape.setAnchor(OpenGLUtil.Anchor.BOTTOM_CENTER);
        roundedRectangleOpenGLShape.setAnchorOffset(anchorOffset);
        return roundedRectangleOpenGLShape;
    }

    public OpenGLShape newText(GLText textFont, String text, DynamicShape shape, float yOffset, float hdpiTextSize, float xhdpiTextSize) {
         return new TextOpenGLShape(textFont, text, shape, yOffset, context, hdpiTextSize, xhdpiTextSize);
    }

    private void initBitmapFactory() {
        if (bitmapFactory == null) {
            bitmapFactory = new BitmapFactory(new BitmapPool(context));
        }
    }

    public CompiledMetaPointOpenGLShape createEmtpyCompiledImage(MetaPointFilter metaPointFilter) {
        // Starts with a null image argument and an empty RectF.
        return new CompiledMetaPointOpenGLShape(getBitmapFactory(), null, new RectF(), metaPointFilter);
    }

    /**
     * Does not create the BitmapFactory, so before any image shape exists this does nothing.
     */
    public void resetFactory() {
        if (bitmapFactory != null) {
            bitmapFactory.reset();
        }
    }

    public OpenGLShape createWayFindingShape(FloorplanPath path, int wayColor, boolean drawableCirclePoint) {
        return new WayFindingPathOpenGLShape(this, path, wayColor, drawableCirclePoint);
    }

    public OpenGLShape createWayFindingStartShape(PointF point) {
        return new WayFindingStartMarkupOpenGLShape(getBitmapFactory(), point);
    }

    public OpenGLShape createWayFindingDestinationShape(PointF point, boolean addPin) {
        return new WayFindingDestinationMarkupOpenGLShape(getBitmapFactory(), point, addPin);
    }

    private BitmapFactory getBitmapFactory() {
        initBitmapFactory();
        return bitmapFactory;
    }

    /**
     * Children are appended in array order, so later entries draw over earlier ones; an empty
     * array gives an empty stack.
     */
    public OpenGLShape createShapeStack(OpenGLShape[] shapes) {
        OpenGLShapeStack openGLShapeStack = new OpenGLShapeStack();
        for (OpenGLShape shape : shapes) {
            openGLShapeStack.addShape(shape);
        }

        return openGLShapeStack;
    }

    public OpenGLShape createRouteShape(Iterable<FloorplanPath> paths, int pathColor, int pointImageID) {
        return new RouteWayOpenGLShape(this, paths, pathColor, pointImageID);
    }

    public OpenGLShape createCircle(PointF center, float radius, int fillColor, int borderColor) {
        return new CircleOpenGLShape(center, radius, fillColor, borderColor);
    }

    /**
     * A single shared instance, so every caller gets the same object.
     */
    public final static OpenGLShape NULL_OPEN_GL_SHAPE = new NullOpenGLShape();
}
