/*
 * Renders one record at a time from a CompiledShapeProvider through a single image shape.
 * setCurrentImageIndex copies the record's x and y into a private center. draw uses that position
 * and the record's type, and the visibility and hit tests rebuild bounds around it. The provider
 * must be set before an index is selected or a type is read, since both dereference it.
 */
package com.syrivel.infrastructure.android.view.opengl.shape;

import android.graphics.RectF;

import com.syrivel.domain.map.utils.PointF;
import com.syrivel.infrastructure.android.view.map.shapeprovider.CompiledShapeProvider;
import com.syrivel.infrastructure.android.view.map.utils.BitmapFactory;
import com.syrivel.infrastructure.android.view.map.utils.MetaPointService;
import com.syrivel.infrastructure.android.view.opengl.RenderStateWrapper;
import com.syrivel.infrastructure.android.view.opengl.shape.filter.MetaPointFilter;

import javax.microedition.khronos.opengles.GL10;

public class CompiledMetaPointOpenGLShape extends ImageOpenGLShape {
    /**
     * The same PointF is handed to the parent on every draw, so later setCurrentImageIndex calls
     * move it in place.
     */
    private final PointF center = new PointF();
    private final boolean defaultSizeIsInit;
    private final MetaPointFilter filter;
    private CompiledShapeProvider shapeProvider;
    private int currentImageIndex;
    private float defaultWidth = -1;
    private float defaultHeight = -1;

    public CompiledMetaPointOpenGLShape(BitmapFactory imageFactory, String imageName, RectF metaPointBound, MetaPointFilter metaPointFilter) {
        super(imageFactory, imageName, metaPointBound);
        this.defaultSizeIsInit = false;
        setScalable(false);
        this.filter = metaPointFilter;
    }

    @Override
    public void draw(GL10 gl, RenderStateWrapper wrapper) {
        setCenterPoint(center);
        // setCenterPoint clears the parent's bounds and setImageResID clears its loaded flag, so
        // super.draw creates the texture and rebuilds the bounds from the image size on every
        // call.
        setImageResID(MetaPointService.resolveMetaPointImageResID(getMetaPointType()));
        super.draw(gl, wrapper);
        // These half-sizes let the hit and visibility tests rebuild bounds around the center. Both
        // stay -1 until the first draw.
        defaultWidth = getBounds().width() / 2;
        defaultHeight = getBounds().height() / 2;
    }

    public CompiledShapeProvider getShapeProvider() {
        return shapeProvider;
    }

    public void setShapeProvider(CompiledShapeProvider shapeProvider) {
        this.shapeProvider = shapeProvider;
    }

    public void setCurrentImageIndex(int index) {
        this.currentImageIndex = index;
        center.y = shapeProvider.getImageY(currentImageIndex);
        center.x = shapeProvider.getImageX(currentImageIndex);
    }

    public short getMetaPointType() {
        return shapeProvider.getImageType(currentImageIndex);
    }

    @Override
    public boolean isVisible(RenderStateWrapper renderStateWrapper) {
        // setBounds takes top and left first, so y fills top and bottom and x fills left and
        // right.
        setBounds(center.y - defaultHeight, center.x - defaultWidth, center.y + defaultHeight, center.x + defaultWidth);
        return filter.canBeRendered(this) && shapeProvider != null &&
                super.isVisible(renderStateWrapper);
    }

    @Override
    public boolean hitTest(float x, float y) {
        setBounds(center.y - defaultHeight, center.x - defaultWidth, center.y + defaultHeight, center.x + defaultWidth);
        return super.hitTest(x, y);
    }
}
