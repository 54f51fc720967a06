/*
 * Holds one drawable floor shape (a booth or a wall) and turns its flat 2D vertex list into the 3D
 * form the renderer reads. FloorPlan builds each element from raw shape coordinates plus their
 * converted LatLng points, then calls scaleVertices once. That call divides by the plan's scale
 * ratio, appends z = 0, and fills the center, size and four-corner bounding quad. getAngle,
 * getVertices and the bounds getters all assume it has already run.
 */
package com.syrivel.android.map.floorplan;

import android.graphics.PointF;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.syrivel.android.map.floorplan.loader.BoothType;
import com.syrivel.android.map.floorplan.loader.CompiledShapeBounds;

import java.util.List;

public class FloorElement {
    private static final int FIVE_VERTICES = 15;
    /**
     * Two triangles over the corner quad built in scaleVertices, whose corners are ordered
     * top-left, top-right, bottom-left, bottom-right: 0,1,2 and 1,3,2 together cover the whole
     * rectangle.
     */
    public final static char[] FLOOR_ELEMENT_VERTICES_BOUNDS_INDICES = new char[]{0, 1, 2, 1, 3, 2};
    private final String[] texts;
    private final int color;
    private final FloorPlan floorPlan;
    private final BoothType elementType;
    private final String boothId;
    private final List<LatLng> points;
    private final short[] indices;
    private final PointF worldSize = new PointF();
    private final PointF center = new PointF();
    /**
     * Holds x,y pairs until scaleVertices runs, then x,y,z triples; the array is replaced, not
     * resized.
     */
    private float[] vertices;
    private boolean visible = true;
    private float[] floorElementVerticesBounds;

    public FloorElement(FloorPlan floorPlan, BoothType type, String boothId, List<LatLng> points, float[] vertices, short[] indices, String[] names, int color) {
        this.floorPlan = floorPlan;
        elementType = type;
        this.boothId = boothId;
        this.points = points;
        texts = names;
        this.color = color;
        this.vertices = vertices;
        this.indices = indices;
    }

    /**
     * Must run exactly once, and only after the plan's vertex scale ratio is set, since a second
     * call would read the xyz triples as xy pairs. mapBounds collects the unscaled coordinates,
     * while the element's own bounds use the scaled ones.
     */
    public void scaleVertices(CompiledShapeBounds mapBounds) {
        // 2D vertices become 3D vertices with z = 0
        float verticesScaled[] = new float[vertices.length + vertices.length / 2];
        CompiledShapeBounds elementsBounds = new CompiledShapeBounds();

        // i walks input pairs and j walks output triples, so 4 input floats (two points) become 6
        // output floats: x, y, 0, x, y, 0.
        for (int i = 0, j = 0; i < vertices.length; i += 2, j += 3) {
            mapBounds.include(vertices[i], vertices[i + 1]);

            vertices[i] = vertices[i] / floorPlan.getVertexScaleRatio();
            vertices[i + 1] = vertices[i + 1] / floorPlan.getVertexScaleRatio();

            verticesScaled[j] = vertices[i];
            verticesScaled[j + 1] = vertices[i + 1];
            verticesScaled[j + 2] = 0;

            elementsBounds.include(vertices[i], vertices[i + 1]);
        }

        vertices = verticesScaled;

        center.set(elementsBounds.centerX(), elementsBounds.centerY());
        worldSize.set(elementsBounds.width(), elementsBounds.height());

        floorElementVerticesBounds = new float[]{
                elementsBounds.left, elementsBounds.top, 0, //top left
                elementsBounds.right, elementsBounds.top, 0, //top right
                elementsBounds.left, elementsBounds.bottom, 0, //bottom left
                elementsBounds.right, elementsBounds.bottom, 0 //bottom right
        };
    }

    /***
     * @return angle in degrees (0 to 180) of the main (longest) segment of the shape, 0 is horizontal
     */
    public float getAngle() {
        float biggestSegment[] = new float[4];
        double biggestSize = 0;
        // Compares each segment between consecutive vertices at stride 3, so this needs the scaled
        // layout. The closing edge from the last vertex back to the first is not measured, and
        // with fewer than two vertices the segment stays all zeros, giving angle 0.
        for (int i = 0; i <= vertices.length - 6; i += 3) {
            //get distance of same line extreme
            final double size = Math.sqrt(Math.pow(vertices[i] - vertices[i + 3], 2) + Math.pow(vertices[i + 1] - vertices[i + 4], 2));
            //if the longest segment
            if (biggestSize < size) {
                //store this point
                biggestSize = size;
                biggestSegment[0] = vertices[i];
                biggestSegment[1] = vertices[i + 1];
                biggestSegment[2] = vertices[i + 3];
                biggestSegment[3] = vertices[i + 4];
            }
        }
        final float angle = (float) Math.toDegrees(Math.atan2(biggestSegment[3] - biggestSegment[1], biggestSegment[2] - biggestSegment[0]));
        // atan2 yields -180..180, and adding 180 to negatives folds opposite directions together,
        // so a segment at -45 degrees reports 135.
        return angle < 0 ? angle + 180 : angle;
    }

    public int getColor() {
        return color;
    }

    public String[] getTexts() {
        return texts;
    }

    public boolean hasText() {
        // Joining with no separator means an array of only empty strings, such as {"", ""}, counts
        // as having no text.
        return texts.length != 0 && !TextUtils.isEmpty(TextUtils.join("", texts));
    }

    public String getShortLabel() {
        return texts.length == 0 ? "" : texts[0];
    }

    public PointF getWorldSize() {
        return worldSize;
    }

    /**
     * @return array of floats of a VBO vertices
     */
    public float[] getVertices() {
        return vertices;
    }

    public short[] getIndices() {
        return indices;
    }

    public PointF getCenter() {
        return center;
    }

    public BoothType getType() {
        return elementType;
    }

    public String getBoothId() {
        return boothId;
    }

    public String getFloorId() {
        return floorPlan.getFloorId();
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public float[] getFloorElementVerticesBounds() {
        return floorElementVerticesBounds;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean visible() {
        return visible;
    }

    public FloorPlan getFloorPlan() {
        return floorPlan;
    }
}
