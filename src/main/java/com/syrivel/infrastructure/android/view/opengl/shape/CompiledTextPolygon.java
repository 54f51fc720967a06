package com.syrivel.infrastructure.android.view.opengl.shape;

import android.content.Context;
import android.graphics.RectF;

import com.syrivel.editionsmanager.data.local.configurations.EditionPackageResources;
import com.syrivel.infrastructure.android.view.map.shapeprovider.CompiledShapeProvider;
import com.syrivel.infrastructure.android.view.opengl.RenderStateWrapper;
import com.syrivel.infrastructure.android.view.opengl.text.GLFontLoader;
import com.syrivel.infrastructure.android.view.opengl.text.GLText;
import com.syrivel.infrastructure.android.view.opengl.util.OpenGLUtil;

import javax.microedition.khronos.opengles.GL10;

/**
 * One shape that draws the polygon at the current index of its compiled shape provider, with the
 * polygon's texts; changing the index makes it another polygon. The triangles, color, bounds and
 * texts are all read from the provider.
 */
public class CompiledTextPolygon implements OpenGLShape {

    private final GLText textFont;
    private CompiledShapeProvider shapeProvider;
    private int currentShapeIndex;
    private boolean visible = true;

    public CompiledTextPolygon(Context context) {
        textFont = new GLText(GLFontLoader.loadMapFont(context, GLFontLoader.MAP_FONT_PATH));
        textFont.setColor(EditionPackageResources.Companion.getInstance().getMapBoothTextColor());
    }

    public CompiledShapeProvider getShapeProvider() {
        return shapeProvider;
    }

    public void setShapeProvider(CompiledShapeProvider shapeProvider) {
        this.shapeProvider = shapeProvider;
    }

    public int getCurrentShapeIndex() {
        return currentShapeIndex;
    }

    public void setCurrentShapeIndex(int currentShapeIndex) {
        this.currentShapeIndex = currentShapeIndex;
    }

    @Override
    public void draw(GL10 gl, RenderStateWrapper renderState) {
        if (!visible) {
            return;
        }
        final int index = currentShapeIndex;

        OpenGLUtil.setColor(gl, shapeProvider.getShapeColor(index));
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glVertexPointer(2, GL10.GL_FLOAT, 0, shapeProvider.getVertixBuffer(index));
        gl.glDrawElements(GL10.GL_TRIANGLES, shapeProvider.getIndicesCount(index), GL10.GL_UNSIGNED_SHORT,
                shapeProvider.getIndicesBuffer(index));
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glDisable(GL10.GL_BLEND);

        drawTexts(gl, renderState, index);
    }

    /**
     * Each text shows once the scale reaches its minimum scale. It is centered horizontally on the
     * polygon's text anchor plus its own offset, in map units, using the text width compiled with
     * the map.
     */
    private void drawTexts(GL10 gl, RenderStateWrapper renderState, int index) {
        final int textCount = shapeProvider.getTextCount(index);
        if (textCount == 0) {
            return;
        }
        final float scale = renderState.getScale();
        final float anchorX = shapeProvider.getTextAnchorX(index);
        final float anchorY = shapeProvider.getTextAnchorY(index);
        final float[] offsetsX = shapeProvider.getTextOffsetsX(index);
        final float[] offsetsY = shapeProvider.getTextOffsetsY(index);

        for (int i = 0; i != textCount; i++) {
            if (scale < shapeProvider.getMinTextScale(index, i)) {
                continue;
            }
            String text = shapeProvider.getTextContent(index, i);
            if (text == null) {
                continue;
            }
            float textOffsetX = offsetsX[i] * scale - shapeProvider.getTextWidth(index, i) / 2f;
            float textOffsetY = offsetsY[i] * scale;
            OpenGLUtil.drawText(gl, renderState, textFont, text, textOffsetX, textOffsetY, anchorY, anchorX, 1);
        }
    }

    /**
     * Visible when the polygon's bounds meet the rendered area.
     */
    @Override
    public boolean isVisible(RenderStateWrapper renderState) {
        if (!visible || shapeProvider == null) {
            return false;
        }
        return RectF.intersects(renderState.getRenderedBounds(), shapeProvider.getCachedPolygonBounds(currentShapeIndex));
    }

    @Override
    public void init(GL10 gl) {
        // The font texture belongs to the old GL context; load it again on the next print.
        textFont.reset();
    }

    @Override
    public void translate(float dx, float dy) {

    }

    @Override
    public void rotate(float angle) {

    }

    @Override
    public void scale(float scale) {

    }

    @Override
    public boolean hitTest(float x, float y) {
        return shapeProvider != null && shapeProvider.getCachedPolygonBounds(currentShapeIndex).contains(x, y);
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
