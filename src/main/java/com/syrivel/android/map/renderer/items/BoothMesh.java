/*
 * Builds and draws the flat floor geometry, walls and booths, with OpenGL ES 2.0. update turns
 * each FloorElement into direct native-order buffers kept in three parallel lists. draw walks
 * those lists by index, filling each visible element and then tracing a closed outline around
 * booth-type elements. setHasBackgroundImage must be called before update for walls to be left
 * out, and the lists stay empty until update runs.
 */
package com.syrivel.android.map.renderer.items;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;

import com.syrivel.android.R;
import com.syrivel.android.map.floorplan.FloorElement;
import com.syrivel.android.map.floorplan.FloorPlan;
import com.syrivel.android.map.floorplan.loader.BoothType;
import com.syrivel.android.map.renderer.MapSurfaceView;
import com.syrivel.android.map.renderer.gl.GLObject;
import com.syrivel.android.map.renderer.gl.GLProgram;
import com.syrivel.android.map.renderer.gl.GLProgramProvider;
import com.syrivel.android.map.renderer.providers.BoothUserData;
import com.syrivel.android.map.renderer.providers.BoothUserDataProvider;
import com.syrivel.editionsmanager.data.local.configurations.EditionPackageResources;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class BoothMesh extends GLObject {

    /**
     * addVerticesIndices fills all three lists together, so entry i of each belongs to the same
     * FloorElement; draw relies on that shared index, and on the element stored here for
     * visibility, color and type.
     */
    private final List<Pair<FloatBuffer, FloorElement>> vertexBufferList = new ArrayList<>();
    private final List<Pair<ShortBuffer, Integer>> indexBufferList = new ArrayList<>();
    private final List<Pair<FloatBuffer, Integer>> outlineBufferList = new ArrayList<>();
    private boolean hasBackgroundImage = false;
    private final Context context;
    private final BoothUserDataProvider provider;
    private final ConcurrentHashMap<FloorElement, BoothUserData> userData;
    private final int visitedBoothColor;
    private final int outlineBoothColor;
    private final int outlineBoothSize;

    public BoothMesh(final @NonNull MapSurfaceView mapSurfaceView) {
        this.context = mapSurfaceView.getContext();
        this.provider = mapSurfaceView.getBoothUserDataProvider();
        this.userData = provider.getUserData();
        // An alpha of 50 out of 255 makes the visited fill about 20% opaque, so with the blending
        // set in draw whatever was drawn beneath still shows through.
        this.visitedBoothColor = ColorUtils.setAlphaComponent(mapSurfaceView.getFloorPlanRepository().getVisitedBoothColor(), 50);
        this.outlineBoothColor = mapSurfaceView.getFloorPlanRepository().getOutlineBoothColor();
        // A size of 0 or less turns booth outlines off in draw; otherwise the value goes straight
        // to glLineWidth.
        this.outlineBoothSize = EditionPackageResources.Companion.getInstance().getMapOutlineBoothSize();
    }

    /**
     * Elements are drawn in list order with depth testing off, so walls, which update adds first,
     * end up under booths.
     */
    @Override
    public void draw(final float[] mvpMatrix) {
        final GLProgram program = GLProgramProvider.getSimpleShader();
        program.begin();

        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glEnable(GLES20.GL_BLEND);
        // Set the blend function
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        // get handle to shape's transformation matrix
        final int mvpMatrixHandle = program.getUniformId("uMVPMatrix");

        // Apply the projection and view transformation
        GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, mvpMatrix, 0);

        final int uniformColor = program.getUniformId("vColor");

        // Prepare the stuff
        final int positionHandle = program.getAttributeId("vPosition");
        GLES20.glEnableVertexAttribArray(positionHandle);

        // Draw
        for (int i = 0; i < vertexBufferList.size(); i++) {
            if (vertexBufferList.get(i).second.visible()) {
                final BoothUserData boothUserData = userData.get(vertexBufferList.get(i).second);
                if (boothUserData != null) {
                    // A booth whose user data the provider reports as visited gets the shared
                    // visited color; elements with no user data, or not visited, keep their own
                    // color.
                    if (provider.isVisited(boothUserData)) {
                        setColor(visitedBoothColor);
                    } else {
                        setColor(vertexBufferList.get(i).second.getColor());
                    }
                } else {
                    setColor(vertexBufferList.get(i).second.getColor());
                }
                GLES20.glUniform4fv(uniformColor, 1, getColor(), 0);
                // Each vertex is three floats, so the stride is 12 bytes, and the index buffer
                // picks the triangles out of these vertices.
                GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 3 * 4, vertexBufferList.get(i).first);
                GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexBufferList.get(i).second, GLES20.GL_UNSIGNED_SHORT, indexBufferList.get(i).first);
                if (outlineBoothSize > 0 && canHaveOutline(i)) {
                    GLES20.glLineWidth(outlineBoothSize);
                    setColor(outlineBoothColor);
                    GLES20.glUniform4fv(uniformColor, 1, getColor(), 0);
                    GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 3 * 4, outlineBufferList.get(i).first);
                    // The stored outline length counts floats, so dividing by 3 gives points: a
                    // 4-corner booth has 12 floats plus 3 repeated, 15 in all, which is 5 points
                    // that close the loop.
                    GLES20.glDrawArrays(GLES20.GL_LINE_STRIP, 0, outlineBufferList.get(i).second / 3);
                }
            }
        }

        // Blending is put back to GL's default function and switched off, so objects drawn after
        // this one do not inherit it.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ZERO);
        GLES20.glDisable(GLES20.GL_BLEND);

        GLES20.glDisableVertexAttribArray(positionHandle);

        program.end();
    }

    /**
     * Only normal, featured and empty booth types get an outline; an element of any other type is
     * drawn as a fill only.
     */
    private boolean canHaveOutline(final int position) {
        return vertexBufferList.get(position).second.getType().equals(BoothType.NORMAL_BOOTH) ||
                vertexBufferList.get(position).second.getType().equals(BoothType.FEATURED_BOOTH) ||
                vertexBufferList.get(position).second.getType().equals(BoothType.EMPTY_BOOTH);
    }

    /**
     * All buffers are rebuilt from scratch on each call, so a new plan replaces the old geometry
     * instead of adding to it.
     */
    public void update(final @NonNull FloorPlan floorPlan) {
        vertexBufferList.clear();
        indexBufferList.clear();
        outlineBufferList.clear();

        // A boolean app resource decides whether booths are drawn at all; when it is false, only
        // walls, if any, are kept.
        final boolean drawBooths = context.getResources().getBoolean(R.bool.floor_background_draw_booth);

        if (!hasBackgroundImage) {
            for (FloorElement wall : floorPlan.getWalls()) {
                addVerticesIndices(wall);
            }
        }

        if (drawBooths) {
            for (FloorElement booth : floorPlan.getBooths()) {
                addVerticesIndices(booth);
            }
        }
    }

    /**
     * Converts one element into three buffers: its vertices for the fill, its triangle indices,
     * and an outline copy of the vertices with the first point appended. Vertices are taken as
     * x,y,z triples, and at least one vertex must exist, because three floats are copied from the
     * start.
     */
    private void addVerticesIndices(final @NonNull FloorElement element) {
        final short[] indices = element.getIndices();
        final float[] vertex = element.getVertices();
        // Closed outline: the first vertex is repeated at the end
        final float[] originalVertex = new float[vertex.length + 3];

        System.arraycopy(vertex, 0, originalVertex, 0, vertex.length);
        System.arraycopy(vertex, 0, originalVertex, vertex.length, 3);

        final ByteBuffer bb = ByteBuffer.allocateDirect(
                vertex.length * 12);
        bb.order(ByteOrder.nativeOrder());

        FloatBuffer vertexBuffer = bb.asFloatBuffer();
        // put leaves the buffer position at the end, so it is set back to 0 and GL reads from the
        // first vertex.
        vertexBuffer.put(vertex);
        ((Buffer) vertexBuffer).position(0);

        ByteBuffer ibb = ByteBuffer.allocateDirect(
                // (# of coordinate values * 2 bytes per short)
                indices.length * 2);
        ibb.order(ByteOrder.nativeOrder());

        ShortBuffer indexBuffer = ibb.asShortBuffer();
        indexBuffer.put(indices);
        ((Buffer) indexBuffer).position(0);

        final ByteBuffer obb = ByteBuffer.allocateDirect(
                originalVertex.length * 12);
        obb.order(ByteOrder.nativeOrder());

        FloatBuffer originalVertexBuffer = obb.asFloatBuffer();
        originalVertexBuffer.put(originalVertex);
        ((Buffer) originalVertexBuffer).position(0);

        vertexBufferList.add(new Pair<>(vertexBuffer, element));
        indexBufferList.add(new Pair<>(indexBuffer, indices.length));
        outlineBufferList.add(new Pair<>(originalVertexBuffer, originalVertex.length));
    }

    /**
     * Only sets the flag, which takes effect on the next update rather than on geometry already
     * built; nothing here clears it.
     */
    public void setHasBackgroundImage() {
        this.hasBackgroundImage = true;
    }
}
