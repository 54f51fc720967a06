package com.syrivel.android.map.renderer.providers;

import android.graphics.PointF;
import android.opengl.Matrix;

/**
 * Builds the model matrix of a floor: the map is moved by the drag (in map units), then scaled
 * and rotated, then tilted about the screen's x axis (a negative tilt lays the top of the map
 * back). Zoom and rotation happen about a focus point on the surface (the map plane as seen by the
 * camera), so each change is accumulated about the focus given with it: scaling from 2 to 3 about
 * (1, 0) keeps the surface point (1, 0) in place. A prepare that is not accumulated only tries
 * values (e.g. a scroll limit test) and leaves the accumulated state as it was.
 */
public class FinalMatrixProvider {

    private final float[] accumulatedScaleAndRotationMatrix = new float[16];
    private float accumulatedScale;
    private float accumulatedRotation;

    private final float[] finalMatrix = new float[16];
    private final float[] stepMatrix = new float[16];
    private final float[] scaleAndRotationMatrix = new float[16];
    private final float[] tiltMatrix = new float[16];

    public FinalMatrixProvider() {
        initAccumulatedScaleAndRotationMatrix();
        Matrix.setIdentityM(finalMatrix, 0);
    }

    /**
     * Forgets the accumulated zoom and rotation foci: the next prepare applies its scale and
     * rotation about the focus it is given (the origin after a recentering).
     */
    public synchronized void initAccumulatedScaleAndRotationMatrix() {
        Matrix.setIdentityM(accumulatedScaleAndRotationMatrix, 0);
        accumulatedScale = 1f;
        accumulatedRotation = 0f;
    }

    /**
     * Prepares the final matrix and accumulates the scale and rotation about the focus.
     */
    public void prepareFinalMatrix(PointF dragTo, PointF focus, float scale, float rotationAngle, float tiltAngle) {
        prepareFinalMatrix(dragTo, focus, scale, rotationAngle, tiltAngle, true);
    }

    /**
     * @param dragTo        translation of the map, in map units.
     * @param focus         point of the surface the scale and rotation changes are made about.
     * @param scale         absolute scale.
     * @param rotationAngle absolute rotation in degrees, on the screen plane.
     * @param tiltAngle     rotation in degrees about the screen's x axis.
     * @param accumulate    false to only compute the matrix for these values, keeping the
     *                      accumulated state for the next call.
     */
    public synchronized void prepareFinalMatrix(PointF dragTo, PointF focus, float scale, float rotationAngle,
                                                float tiltAngle, boolean accumulate) {
        // The change since the last accumulated state, made about the focus.
        final float scaleStep = scale / accumulatedScale;
        Matrix.setIdentityM(stepMatrix, 0);
        Matrix.translateM(stepMatrix, 0, focus.x, focus.y, 0f);
        Matrix.rotateM(stepMatrix, 0, rotationAngle - accumulatedRotation, 0f, 0f, 1f);
        Matrix.scaleM(stepMatrix, 0, scaleStep, scaleStep, 1f);
        Matrix.translateM(stepMatrix, 0, -focus.x, -focus.y, 0f);
        Matrix.multiplyMM(scaleAndRotationMatrix, 0, stepMatrix, 0, accumulatedScaleAndRotationMatrix, 0);

        if (accumulate) {
            System.arraycopy(scaleAndRotationMatrix, 0, accumulatedScaleAndRotationMatrix, 0, 16);
            accumulatedScale = scale;
            accumulatedRotation = rotationAngle;
        }

        Matrix.setIdentityM(tiltMatrix, 0);
        Matrix.rotateM(tiltMatrix, 0, tiltAngle, 1f, 0f, 0f);
        Matrix.multiplyMM(finalMatrix, 0, tiltMatrix, 0, scaleAndRotationMatrix, 0);
        Matrix.translateM(finalMatrix, 0, dragTo.x, dragTo.y, 0f);
    }

    /**
     * The matrix of the last prepare (live array, rewritten by the next prepare).
     */
    public float[] getFinalMatrix() {
        return finalMatrix;
    }
}
