package com.syrivel.infrastructure.android.view.opengl.shape;

import com.syrivel.android.R;
import com.syrivel.domain.map.utils.PointF;
import com.syrivel.infrastructure.android.view.map.utils.BitmapFactory;

/**
 * The start marker of a route: the start image, centered on the first point of the path, with a
 * fixed size on screen.
 */
public class WayFindingStartMarkupOpenGLShape extends ImageOpenGLShape {

    public WayFindingStartMarkupOpenGLShape(BitmapFactory imageFactory, PointF point) {
        super(imageFactory, R.drawable.nav_start, point, 0);
        setScalable(false);
    }
}
