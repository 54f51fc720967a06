/*
 * Draws a route as one line child per path, then one fixed-size image at each path's first point.
 * All lines are added before any image, so every marker is drawn after every line. The paths are
 * iterated twice, so the Iterable must allow repeated iteration, and calling buildChildrenShape
 * again appends a second set.
 */
package com.syrivel.infrastructure.android.view.opengl.shape;

import com.syrivel.domain.map.route.FloorplanPath;

public class RouteWayOpenGLShape extends OpenGLShapeStack {

    private final ShapeFactory shapeFactory;
    private final Iterable<FloorplanPath> paths;
    private final int pathColor;
    private final int pointImageID;

    public RouteWayOpenGLShape(ShapeFactory shapeFactory, Iterable<FloorplanPath> paths, int pathColor, int pointImageID) {
        this.shapeFactory = shapeFactory;
        this.paths = paths;
        this.pathColor = pathColor;
        this.pointImageID = pointImageID;
        buildChildrenShape();
    }

    public void buildChildrenShape(){
        for (FloorplanPath path : paths) {
            addShape(shapeFactory.createLinePath(path.getPath(), pathColor, 3.5f));
        }
        for (FloorplanPath path : paths) {
            addShape(shapeFactory.createNotScalableImage(pointImageID, path.getFirstPoint()));
        }
    }
}
