/*
 * Draws a text label positioned on a DynamicShape's bounds. The constructor picks the text scale
 * once from the screen density. Each draw recomputes the horizontal offset from the shape's
 * current bounds and the render scale, then passes everything to OpenGLUtil.drawText.
 */
package com.syrivel.infrastructure.android.view.opengl.shape;

import android.content.Context;

import com.syrivel.domain.map.shape.DynamicShape;
import com.syrivel.infrastructure.android.view.opengl.RenderStateWrapper;
import com.syrivel.infrastructure.android.view.opengl.text.GLText;
import com.syrivel.infrastructure.android.view.opengl.util.OpenGLUtil;

import javax.microedition.khronos.opengles.GL10;

public class TextOpenGLShape implements OpenGLShape {
    private final GLText textFont;
    private final String text;
    private final DynamicShape shape;
    private final float yOffset;
    private final float textScale;
    private boolean visible = true;

    public TextOpenGLShape(GLText textFont, String text, DynamicShape shape, float yOffset, Context context, float hdpiFactor, float xhdpiFactor) {
        this.textFont = textFont;
        this.text = text;
        this.shape = shape;
        this.yOffset = yOffset;
        // Only densities above 320 dpi take the xhdpi factor. Exactly 320 still takes the hdpi
        // factor, and 480 takes the xhdpi one.
        textScale = context.getResources().getDisplayMetrics().densityDpi > 320 ? xhdpiFactor : hdpiFactor;
    }

    @Override
    public void draw(GL10 gl, RenderStateWrapper renderState) {
        if (visible) {
            float offsetY = shape.getBounds().centerY();
            float offsetX = shape.getBounds().left;
            int textLength = textFont.getTextLength(text);
            float leftToCenterDistance = shape.getBounds().centerX() - offsetX;
            // With left 100, right 200, scale 2 and a text length of 61, this is 50·2 − 30 = 70,
            // because the int division drops the half.
            float textOffsetX = leftToCenterDistance * renderState.getScale() - (textLength / 2);
            OpenGLUtil.drawText(gl, renderState, textFont, text, textOffsetX, yOffset, offsetY, offsetX, textScale);
        }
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
    public boolean isVisible(RenderStateWrapper renderState) {
        // Ignores the render state and returns only the visible flag.
        return visible;
    }

    @Override
    public void init(GL10 gl) {

    }

    public boolean hitTest(float x, float y) {
        // Always false, so a stack is never hit through its labels.
        return false;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
