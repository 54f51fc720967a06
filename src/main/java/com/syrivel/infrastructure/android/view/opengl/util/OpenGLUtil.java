package com.syrivel.infrastructure.android.view.opengl.util;

import android.graphics.RectF;

import com.syrivel.domain.map.utils.PointF;
import com.syrivel.infrastructure.android.view.map.utils.ColorUtils;
import com.syrivel.infrastructure.android.view.opengl.RenderStateWrapper;
import com.syrivel.infrastructure.android.view.opengl.text.GLText;
import com.syrivel.infrastructure.android.view.opengl.transformation.IPointStrategy;

import javax.microedition.khronos.opengles.GL10;

/**
 * Helpers shared by the GL shapes: anchoring, color and screen text.
 */
public class OpenGLUtil {

    /**
     * Where a shape sits relative to its position point. CENTER: centered on it. BOTTOM_CENTER:
     * its bottom edge, raised by the anchor offset, sits on the point (y grows downwards).
     */
    public enum Anchor {
        CENTER,
        BOTTOM_CENTER
    }

    /**
     * The center the shape must be drawn around so that its anchor lies on the given point.
     *
     * @param center       the position point
     * @param anchor       the anchor
     * @param halfHeight   half the drawn height of the shape
     * @param anchorOffset extra distance between the point and the anchored edge
     */
    public static PointF getAnchoredCenter(PointF center, Anchor anchor, float halfHeight, float anchorOffset) {
        if (anchor == Anchor.BOTTOM_CENTER) {
            return new PointF(center.x, center.y - halfHeight - anchorOffset);
        }
        return new PointF(center.x, center.y);
    }

    /**
     * A rectangle of the bounds' size centered on the anchored center.
     */
    public static RectF getAnchoredBounds(PointF anchoredCenter, RectF bounds) {
        float halfWidth = bounds.width() / 2;
        float halfHeight = bounds.height() / 2;
        return new RectF(anchoredCenter.x - halfWidth, anchoredCenter.y - halfHeight,
                anchoredCenter.x + halfWidth, anchoredCenter.y + halfHeight);
    }

    public static void setColor(GL10 gl, int color) {
        gl.glColor4f(ColorUtils.getRedFloat(color), ColorUtils.getGreenFloat(color), ColorUtils.getBlueFloat(color),
                ColorUtils.getAlphaFloat(color));
    }

    /**
     * Draws text in screen pixels next to a map point. The map point (offsetX, offsetY) is taken
     * to the screen with the current scale and translation, then moved by textOffsetX to the
     * right and yOffset down, in pixels; the text is vertically centered on that point. The
     * draw-texture extension counts y from the bottom of the view, hence the flip.
     */
    public static void drawText(GL10 gl, RenderStateWrapper renderState, GLText textFont, String text,
                                float textOffsetX, float yOffset, float offsetY, float offsetX, float textScale) {
        if (text == null || text.length() == 0) {
            return;
        }
        final IPointStrategy strategy = renderState.getCurrentStrategy();
        textFont.setScale(textScale);
        float screenX = strategy.computeX(offsetX, offsetY) + textOffsetX;
        float screenY = strategy.computeY(offsetX, offsetY) + yOffset;
        float glY = renderState.getRendererHeight() - screenY - textFont.getTextHeight() / 2f;

        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textFont.textureID);
        textFont.printAt(gl, text, screenX, glY);
        gl.glDisable(GL10.GL_TEXTURE_2D);
        gl.glDisable(GL10.GL_BLEND);
    }
}
