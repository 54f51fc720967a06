/*
 * Builds and draws text labels for a floor plan's booths. update stops any earlier build and frees
 * the old labels. It then fills a concurrent map on a background thread with one MultiLineLabel
 * per booth that has text. When at least one label exists, it asks the floor mesh to update its
 * model and re-render. draw issues OpenGL calls, so it runs on the GL thread. It binds the shared
 * quad buffers once, then draws each visible booth's label as a textured quad and destroys labels
 * of booths that are out of sight.
 */
package com.syrivel.android.map.renderer.items;

import android.content.Context;
import android.opengl.GLES20;

import com.syrivel.android.map.floorplan.FloorElement;
import com.syrivel.android.map.floorplan.FloorPlan;
import com.syrivel.android.map.renderer.FloorMesh;
import com.syrivel.android.map.renderer.gl.GLMarker;
import com.syrivel.android.map.renderer.gl.GLProgram;
import com.syrivel.android.map.renderer.gl.GLProgramProvider;
import com.syrivel.android.map.renderer.gl.GLTextMarker;
import com.syrivel.android.map.renderer.gl.GLTexture;
import com.syrivel.android.uicomponents.entitylistview.fastscroll.Utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TextMarkerMesh {

    /**
     * Text size in sp, converted once to pixels in the constructor.
     */
    private static final float LABEL_TEXT_SIZE_SP = 30;

    /**
     * Concurrent because the builder thread writes entries while draw iterates over them.
     */
    private final ConcurrentHashMap<FloorElement, MultiLineLabel> labels = new ConcurrentHashMap<>();
    private final FloorMesh floorMesh;
    private final int labelTextSizePx;
    private Thread createLabelThread;

    public void update(FloorPlan floorPlan) {
        // Waits for any running build to end and clears its labels before starting a new one.
        destroy();
        createLabelThread = new Thread() {
            @Override
            public void run() {
                for (FloorElement booth : floorPlan.getBooths()) {
                    // Checked once per booth, so the join in stopThread returns soon after
                    // interrupt.
                    if (isInterrupted()) {
                        break;
                    }
                    if (booth.hasText()) {
                        MultiLineLabel label = new MultiLineLabel(booth, labelTextSizePx, floorPlan.getFloorPlanProvider().getBoothTextColor(), 0);
                        labels.put(booth, label);
                    }
                }
                // A redraw is requested only when labels were made. With no booth text, the mesh
                // is left as it was.
                if (labels.size() != 0) {
                    floorMesh.updateModel();
                    floorMesh.requestRender();
                }
            }
        };
        createLabelThread.start();
    }

    public TextMarkerMesh(Context context, FloorMesh floorMesh) {
        this.floorMesh = floorMesh;
        labelTextSizePx = Utils.SpToPx(context.getResources(), LABEL_TEXT_SIZE_SP);
    }

    public void destroy() {
        stopThread();
        for (MultiLineLabel label : labels.values()) {
            label.destroy();
        }
        labels.clear();
    }

    private void stopThread() {
        if (createLabelThread != null) {
            try {
                // interrupt asks the builder to stop, and join waits for it, so no label is added
                // after destroy clears the map. An interruption of the waiting thread is ignored,
                // and the field is reset either way.
                createLabelThread.interrupt();
                createLabelThread.join();
            } catch (InterruptedException e) {
            }
            createLabelThread = null;
        }
    }

    public void draw(float scaleToStartMap) {

        GLProgram texturedShader = GLProgramProvider.getTexturedShader();

        texturedShader.begin();

        // Enable blending for text
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

        int textureUniformHandle = texturedShader.getUniformId("uTexture");
        int textureCoordinateHandle = texturedShader.getAttributeId("aTexCoordinate");
        int mVPMatrixHandle = texturedShader.getUniformId("uMVPMatrix");
        int positionHandle = texturedShader.getAttributeId("vPosition");

        // Prepare the texture and vertex coordinate data
        GLES20.glVertexAttribPointer(textureCoordinateHandle, 2, GLES20.GL_FLOAT, false, 0, GLMarker.TEXTURE_COORDINATE_BUFFER);
        GLES20.glEnableVertexAttribArray(textureCoordinateHandle);

        GLES20.glEnableVertexAttribArray(positionHandle);
        // Stride 12 is 3 floats of 4 bytes each, one x, y, z position per vertex.
        GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 12, GLMarker.VERTEX_BUFFER);

        for (Map.Entry<FloorElement, MultiLineLabel> entry : labels.entrySet()) {
            FloorElement booth = entry.getKey();
            MultiLineLabel multiLineLabel = entry.getValue();
            if (multiLineLabel != null) {
                if (booth.visible()) {
                    // Called each frame with the current scale, before the visible label is
                    // picked.
                    multiLineLabel.initTexture(scaleToStartMap);
                    multiLineLabel.fit(scaleToStartMap);
                    GLTextMarker label = multiLineLabel.getVisibleLabel();
                    if (label != null && label.visible()) {
                        GLTexture texture = label.getTexture();
                        // Skips labels whose texture is not created yet; name 0 is GL's reserved
                        // no-texture name.
                        if (texture != null && texture.getTextureId() != 0) {
                            label.setAngle(booth.getAngle());
                            // Generate the MVP for the text
                            final float[] MVPMatrixFirstLabel = floorMesh.getDrawMarkerMatrix(label, entry.getKey().getCenter(), FloorMesh.OVERLAY_LABEL_DISTANCE_TO_SURFACE);
                            GLES20.glUniformMatrix4fv(mVPMatrixHandle, 1, false, MVPMatrixFirstLabel, 0);
                            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, label.getTexture().getTextureId());

                            // Points the sampler at unit 0, which matches the
                            // glActiveTexture(GL_TEXTURE0) call above.
                            GLES20.glUniform1i(textureUniformHandle, 0);

                            GLES20.glDrawElements(GLES20.GL_TRIANGLES, GLMarker.SQUARE_INDICES.length, GLES20.GL_UNSIGNED_SHORT, GLMarker.INDEX_BUFFER);
                        }
                    }
                } else {
                    // Drop the label if it goes out of sight.
                    multiLineLabel.destroy();
                }
            }
        }

        // Restores the replace blend function and turns blending off, so later draws are not
        // blended.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ZERO);
        GLES20.glDisable(GLES20.GL_BLEND);

        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(textureCoordinateHandle);
        texturedShader.end();
    }
}
