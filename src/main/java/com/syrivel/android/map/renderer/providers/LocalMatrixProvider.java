package com.syrivel.android.map.renderer.providers;

import android.graphics.PointF;
import android.opengl.Matrix;

/**
 * Places things inside a floor's final (model) matrix: layers lifted toward the camera, and
 * markers at a map point. Markers keep their size on screen whatever the zoom (their size is
 * divided by the scale), turn by their own angle on the floor, and a standing marker undoes the
 * map's rotation and tilt so that it faces the camera, its bottom edge on the point.
 * Distances to the surface are toward the camera, which looks along +z.
 */
public class LocalMatrixProvider {

    private final float[] localMatrix = new float[16];
    private final float[] objectMatrix = new float[16];

    /**
     * A copy of finalMatrix drawn distanceToSurface above the floor.
     */
    public float[] getFinalMatrixCopy(float[] finalMatrix, float distanceToSurface) {
        final float[] matrix = new float[16];
        System.arraycopy(finalMatrix, 0, matrix, 0, 16);
        Matrix.translateM(matrix, 0, 0f, 0f, -distanceToSurface);
        return matrix;
    }

    /**
     * @param finalMatrix       the floor's model matrix.
     * @param objectScaleMatrix the marker's own size (unit square to its width and height).
     * @param location          map point the marker is placed at.
     * @param heightOffset      how far the marker is raised (screen up) from the point, before
     *                          the zoom is undone; half its height puts its bottom edge on it.
     * @param angle             the marker's own rotation on the floor, in degrees.
     * @param scale             the floor's scale, undone so the marker keeps its size on screen.
     * @param rotationAngle     the floor's rotation to undo (0 for a marker lying on the floor).
     * @param tiltAngle         the floor's tilt to undo (0 for a marker lying on the floor).
     * @param distanceToSurface how far above the floor the marker is drawn.
     * @return a new model matrix for the marker.
     */
    public synchronized float[] getLocalModelMatrixInFinalMatrix(float[] finalMatrix, float[] objectScaleMatrix,
                                                                 PointF location, float heightOffset, float angle,
                                                                 float scale, float rotationAngle, float tiltAngle,
                                                                 float distanceToSurface) {
        Matrix.setIdentityM(localMatrix, 0);
        Matrix.translateM(localMatrix, 0, location.x, location.y, -distanceToSurface);
        Matrix.rotateM(localMatrix, 0, -rotationAngle, 0f, 0f, 1f);
        Matrix.rotateM(localMatrix, 0, -tiltAngle, 1f, 0f, 0f);
        Matrix.rotateM(localMatrix, 0, angle, 0f, 0f, 1f);
        Matrix.scaleM(localMatrix, 0, 1f / scale, 1f / scale, 1f);
        // Screen up is -y.
        Matrix.translateM(localMatrix, 0, 0f, -heightOffset, 0f);
        Matrix.multiplyMM(objectMatrix, 0, localMatrix, 0, objectScaleMatrix, 0);

        final float[] matrix = new float[16];
        Matrix.multiplyMM(matrix, 0, finalMatrix, 0, objectMatrix, 0);
        return matrix;
    }
}
