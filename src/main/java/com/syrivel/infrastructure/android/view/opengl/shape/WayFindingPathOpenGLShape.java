/*
 * Builds one composite shape for a floor-plan route: a line with an arrow along the path's points,
 * a marker at its first point and a marker at its last point, all added to the inherited stack. A
 * START or END endpoint gets its dedicated factory shape, while other endpoint types get a
 * non-scalable image chosen by resolveImageNameFromType. Hit testing only considers markers whose
 * type is WARP_NEXT or WARP_PREVIEW. An empty path builds nothing.
 */
package com.syrivel.infrastructure.android.view.opengl.shape;

import com.syrivel.android.R;
import com.syrivel.domain.map.route.FloorplanPath;

public class WayFindingPathOpenGLShape extends OpenGLShapeStack
{
    private final ShapeFactory shapeFactory;
    private final FloorplanPath path;
    private final int pathColor;
    private final boolean showDestinationLabel;

    private OpenGLShape startOpenGLShape;
    private OpenGLShape pathOpenGLShape;
    private OpenGLShape endOpenGLShape;

    public WayFindingPathOpenGLShape(ShapeFactory shapeFactory, FloorplanPath path, int pathColor, boolean showDestinationLabel)
    {
        this.shapeFactory = shapeFactory;
        this.path = path;
        this.pathColor = pathColor;
        this.showDestinationLabel = showDestinationLabel;

        createPathShape();
    }

    private void createPathShape()
    {
        // An empty path leaves all three shape fields null and adds nothing to the stack, which is
        // why hitTest checks isEmpty again before touching the markers.
        if (path.isEmpty())
            return;

        if (path.getStartPointType().equals(FloorplanPath.WayFindingPathPointType.START))
            startOpenGLShape = shapeFactory.createWayFindingStartShape(path.getFirstPoint());
        else
        {
            // Reached for any start type other than START, so resolveImageNameFromType normally
            // lands in its warp cases or its default here.
            int imageNameFromType = resolveImageNameFromType(path.getStartPointType(), showDestinationLabel);
            startOpenGLShape = shapeFactory.createNotScalableImage(imageNameFromType, path.getFirstPoint());
        }

        pathOpenGLShape = shapeFactory.createLinePathWithArrow(path.getPath(), pathColor, 3.5f);

        if (path.getEndPointType().equals(FloorplanPath.WayFindingPathPointType.END))
            endOpenGLShape = shapeFactory.createWayFindingDestinationShape(path.getLastPoint(), showDestinationLabel);
        else
        {
            int imageNameFromType = resolveImageNameFromType(path.getEndPointType(), showDestinationLabel);
            endOpenGLShape = shapeFactory.createNotScalableImage(imageNameFromType, path.getLastPoint());
        }

        // The shapes go into the stack in the order path, start, end, so the markers follow the
        // line in the stack.
        addShape(pathOpenGLShape);
        addShape(startOpenGLShape);
        addShape(endOpenGLShape);
    }


    @Override
    public boolean hitTest(float x, float y)
    {
        if (path.isEmpty())
            return false;

        boolean hitTest = false;
        // The start marker is tested first. The end marker is tested only when the start did not
        // report a hit, so at most one warp marker decides the result.
        if (path.getStartPointType().equals(FloorplanPath.WayFindingPathPointType.WARP_NEXT) ||
                path.getStartPointType().equals(FloorplanPath.WayFindingPathPointType.WARP_PREVIEW))
            hitTest = startOpenGLShape.hitTest(x, y);

        if (!hitTest && (path.getEndPointType().equals(FloorplanPath.WayFindingPathPointType.WARP_NEXT) ||
                path.getEndPointType().equals(FloorplanPath.WayFindingPathPointType.WARP_PREVIEW)))
            hitTest = endOpenGLShape.hitTest(x, y);

        return hitTest;
    }


    private int resolveImageNameFromType(FloorplanPath.WayFindingPathPointType type, boolean showDestinationLabel)
    {
        int res;
        switch (type)
        {
            case START:
                res = R.drawable.nav_start;
                break;

            case WARP_NEXT:
                res = R.drawable.nav_steps_next_hall;
                break;

            case WARP_PREVIEW:
                res = R.drawable.nav_steps_previous_hall;
                break;

            // The default covers END and any other type. The label flag picks between the labelled
            // destination image and the shared-location image.
            default:
                res = showDestinationLabel ? R.drawable.nav_destination : R.drawable.nav_destination_shared_location;
        }

        return res;
    }

    @Override
    public String toString()
    {
        // Delegates to the path, so two shapes built on equal paths print the same.
        return path.toString();
    }
}
