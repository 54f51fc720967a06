package com.syrivel.infrastructure.android.view.opengl.shape;

import com.syrivel.android.R;
import com.syrivel.domain.map.utils.PointF;
import com.syrivel.infrastructure.android.view.map.utils.BitmapFactory;
import com.syrivel.infrastructure.android.view.opengl.util.OpenGLUtil;

/**
 * The destination marker of a route: a pin standing on the last point of the path, with a fixed
 * size on screen. addPin picks the destination pin; without it the shared-location pin is shown,
 * as WayFindingPathOpenGLShape does for its other markers.
 */
public class WayFindingDestinationMarkupOpenGLShape extends ImageOpenGLShape {

    public WayFindingDestinationMarkupOpenGLShape(BitmapFactory imageFactory, PointF point, boolean addPin) {
        super(imageFactory, addPin ? R.drawable.nav_destination : R.drawable.nav_destination_shared_location, point, 0);
        setScalable(false);
        setAnchor(OpenGLUtil.Anchor.BOTTOM_CENTER);
    }
}
