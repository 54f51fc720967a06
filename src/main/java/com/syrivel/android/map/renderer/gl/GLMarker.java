package com.syrivel.android.map.renderer.gl;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.syrivel.infrastructure.android.view.map.utils.BufferFactory;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * A textured square drawn at a point of the map (pins, labels, icons). The square is one unit
 * wide and high, centred on the origin; getScaleMatrix stretches it to objectWidth x objectHeight,
 * objectWidth following the texture's width/height ratio. A standing marker faces the camera, a
 * lying one lies on the floor; angle turns it on the floor. FloorMesh.drawMarker places it and
 * stores the resulting model-view matrix in getModelMatrix for hit tests.
 */
public class GLMarker extends GLObject {

    /**
     * Height given to a new marker, in map world units (the map's shorter side is 1).
     */
    protected static final float DEFAULT_OBJECT_HEIGHT = 0.1f;

    public static final float[] SQUARE_VERTICES = {
            -0.5f, -0.5f, 0f,
            0.5f, -0.5f, 0f,
            -0.5f, 0.5f, 0f,
            0.5f, 0.5f, 0f,
    };

    /**
     * The camera looks along +z with -y up, so the first vertex (-x, -y) is the top left corner
     * of the image.
     */
    public static final float[] TEXTURE_COORDINATES = {
            0f, 0f,
            1f, 0f,
            0f, 1f,
            1f, 1f,
    };

    public static final short[] SQUARE_INDICES = {0, 1, 2, 1, 3, 2};

    public static final FloatBuffer VERTEX_BUFFER = BufferFactory.buildFloatBuffer(SQUARE_VERTICES);
    public static final FloatBuffer TEXTURE_COORDINATE_BUFFER = BufferFactory.buildFloatBuffer(TEXTURE_COORDINATES);
    public static final ShortBuffer INDEX_BUFFER = BufferFactory.buildShortBuffer(SQUARE_INDICES);

    private GLTexture texture;
    private float objectHeight = DEFAULT_OBJECT_HEIGHT;
    private boolean standing = true;
    private float angle = 0f;
    private final float[] scaleMatrix = new float[16];
    private final float[] modelMatrix = new float[16];

    public GLMarker() {
        Matrix.setIdentityM(modelMatrix, 0);
    }

    public GLMarker(GLTexture texture) {
        this();
        this.texture = texture;
    }

    public GLTexture getTexture() {
        return texture;
    }

    public void setTexture(GLTexture texture) {
        this.texture = texture;
    }

    /**
     * Width over height of the texture; 1 without a texture.
     */
    public float getTextureRatio() {
        return texture == null ? 1f : texture.getRatio();
    }

    public float getObjectHeight() {
        return objectHeight;
    }

    public void setObjectHeight(float objectHeight) {
        this.objectHeight = objectHeight;
    }

    public float getObjectWidth() {
        return objectHeight * getTextureRatio();
    }

    public boolean standing() {
        return standing;
    }

    public void setStanding(boolean standing) {
        this.standing = standing;
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public float[] getScaleMatrix() {
        Matrix.setIdentityM(scaleMatrix, 0);
        Matrix.scaleM(scaleMatrix, 0, getObjectWidth(), objectHeight, 1f);
        return scaleMatrix;
    }

    /**
     * Model-view matrix of the last placement, written by FloorMesh.
     */
    public float[] getModelMatrix() {
        return modelMatrix;
    }

    /**
     * Draws the textured square with alpha blending. Nothing is drawn without a live texture.
     */
    @Override
    public void draw(float[] mvpMatrix) {
        if (texture == null || texture.getTextureId() == 0) {
            return;
        }
        final GLProgram program = GLProgramProvider.getTexturedShader();
        program.begin();

        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        final int positionHandle = program.getAttributeId("vPosition");
        final int textureCoordinateHandle = program.getAttributeId("aTexCoordinate");
        GLES20.glUniformMatrix4fv(program.getUniformId("uMVPMatrix"), 1, false, mvpMatrix, 0);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture.getTextureId());
        GLES20.glUniform1i(program.getUniformId("uTexture"), 0);

        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 12, VERTEX_BUFFER);
        GLES20.glEnableVertexAttribArray(textureCoordinateHandle);
        GLES20.glVertexAttribPointer(textureCoordinateHandle, 2, GLES20.GL_FLOAT, false, 0, TEXTURE_COORDINATE_BUFFER);

        GLES20.glDrawElements(GLES20.GL_TRIANGLES, SQUARE_INDICES.length, GLES20.GL_UNSIGNED_SHORT, INDEX_BUFFER);

        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(textureCoordinateHandle);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ZERO);
        GLES20.glDisable(GLES20.GL_BLEND);

        program.end();
    }
}
