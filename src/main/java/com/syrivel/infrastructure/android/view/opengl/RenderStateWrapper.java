/*
 * Keeps the pan and zoom of a rendered surface in a serializable RenderState, where offsets are
 * stored in surface units (screen pixels divided by scale), and mirrors them into a scale strategy
 * and a translation strategy stacked into one point strategy that the renderer reads. A pinch zoom
 * calls setScaleOrigin once and then setScale repeatedly, while a drag calls setTranslationPivot
 * once and then translateTo repeatedly. Scale, translation and whole-state changes recompute the
 * visible bounds and notify the registered listeners, and onInit or restoreState push the stored
 * state back into the strategies.
 */
package com.syrivel.infrastructure.android.view.opengl;

import android.graphics.RectF;

import com.syrivel.domain.map.utils.IBundle;
import com.syrivel.domain.map.utils.PointF;
import com.syrivel.infrastructure.android.view.opengl.transformation.IPointStrategy;
import com.syrivel.infrastructure.android.view.opengl.transformation.ScaleStrategy;
import com.syrivel.infrastructure.android.view.opengl.transformation.TransformationFactory;
import com.syrivel.infrastructure.android.view.opengl.transformation.TranslationStrategy;

import java.util.ArrayList;
import java.util.EventListener;
import java.util.List;

public class RenderStateWrapper {

    /**
     * Key under which saveState writes and restoreState reads the serialized RenderState.
     */
    public static final String PARCEL_KEY_STATE = "com.syrivel.infrastructure.android.view.map.RendererState";

    /**
     * Pivot of the latest zoom, in screen pixels, read by computeOffset.
     */
    private final GLPointF midPoint = new GLPointF(0, 0);
    /**
     * Pinch origin divided by the scale at pinch start; multiplying it back by scaleStartScale
     * recovers the screen pivot.
     */
    private float originX;
    private float originY;
    /**
     * Translation offset in screen pixels captured when a drag starts; translateTo adds the finger
     * movement to it.
     */
    private float translationOriginX;
    private float translationOriginY;
    private float translationPivotX;
    private float translationPivotY;
    /**
     * State offset (surface units) and scale captured by setScaleOrigin, so every setScale during
     * one pinch starts from the same values instead of compounding.
     */
    private float scaleStartOffsetX;
    private float scaleStartOffsetY;
    private float scaleStartScale = 1f;
    private final RectF renderedBounds = new RectF();

    private final TranslationStrategy translationStrategy = (TranslationStrategy) TransformationFactory.createTranslate(0, 0);
    private final ScaleStrategy scaleStrategy = (ScaleStrategy) TransformationFactory.createScaleStrategy(1);
    private final List<OnChangedListener> strategyListeners = new ArrayList<>();
    /**
     * Boxed; setScale, getSmallerScale and focusOn compare against it, and the default of 0 lets
     * any positive scale through.
     */
    private Float minScale = 0f;
    /**
     * Built once, so holders of getCurrentStrategy see later scale and offset changes through the
     * same instance.
     */
    private final IPointStrategy currentStrategy = TransformationFactory.createStackStrategy(scaleStrategy, translationStrategy);

    private RenderState state = new RenderState();

    public Float getMinScale() {
        return minScale;
    }

    public int getSurfaceHeight() {
        return state.getSurfaceHeight();
    }

    public void setSurfaceHeight(int value) {
        state.setSurfaceHeight(value);
        updateRenderedBounds();
    }

    public int getSurfaceWidth() {
        return state.getSurfaceWidth();
    }

    public void setSurfaceWidth(int value) {
        this.state.setSurfaceWidth(value);
        updateRenderedBounds();
    }

    public void addStrategyListener(OnChangedListener listener) {
        strategyListeners.add(listener);
    }

    public void setScaleOrigin(float x, float y) {
        // Example: touching x=200 at scale 2 stores originX=100 together with the current offset
        // and scale.
        originX = x / state.getScale();
        originY = y / state.getScale();
        scaleStartOffsetX = state.getOffsetX();
        scaleStartOffsetY = state.getOffsetY();
        scaleStartScale = state.getScale();
    }

    public void setScale(float matrixScale, float pivotX, float pivotY) {
        // Scales below the minimum are ignored rather than clamped, so nothing changes and no
        // listener is notified.
        if (matrixScale < minScale) {
            return;
        }
        midPoint.setX(pivotX);
        midPoint.setY(pivotY);
        // The new scale must be stored first, because computeOffset reads it and setOffsetStrategy
        // divides by it.
        state.setScale(matrixScale);
        computeOffset();
        setScaleStrategy(matrixScale);
        updateRenderedBounds();
        notifyListeners();
    }

    private void setScaleStrategy(float matrixScale) {
        scaleStrategy.setScale(matrixScale);
    }

    public void setScale(float matrixScale) {
        // Reuses the pivot recorded by the last setScaleOrigin, converted back to screen pixels.
        setScale(matrixScale, originX * scaleStartScale, originY * scaleStartScale);
    }

    private void notifyListeners() {
        for (OnChangedListener listener : strategyListeners) {
            listener.onStrategyChanged();
        }
    }

    public float getScale() {
        return state.getScale();
    }

    public float getSmallerScale() {
        // Example: at scale 1 with minScale 0.75, half is 0.5, so 0.75 is returned.
        float smallerScale = state.getScale() / 2f;
        return smallerScale < minScale ? minScale : smallerScale;
    }

    public IPointStrategy getCurrentStrategy() {
        return currentStrategy;
    }

    public PointF getCoordinateFromScreenPoint(float x, float y) {
        final PointF vector = new PointF();
        // Inverse of the render transform: divide by the scale, then subtract the stored
        // surface-unit offset.
        vector.x = x / state.getScale() - state.getOffsetX();
        vector.y = y / state.getScale() - state.getOffsetY();

        return vector;
    }

    /**
     * Convert a screen point, in place, to a coordinate of the rendered surface
     * @param point point of interest
     */
    public void convertCoordinateFromScreenPoint(GLPointF point) {
        point.setX(point.getX() / state.getScale() - state.getOffsetX());
        point.setY(point.getY() / state.getScale() - state.getOffsetY());
    }

    private void computeOffset() {
        // Keeps the surface point under the pivot fixed. Example: pinch at x=200 with scale 2 and
        // start offset 10 gives originX 100; zooming to 4 gives xOffset = 10*4 + (200 - 400) =
        // -160, stored as -40, and 200/4 + 40 = 90 = 200/2 - 10.
        float xPoint = originX * state.getScale();
        float xStartPoint = midPoint.getX();
        float xSpan = xStartPoint - xPoint;
        float xNewPoint = scaleStartOffsetX * state.getScale();
        float xOffset = xNewPoint + xSpan;

        float yPoint = originY * state.getScale();
        float yStartPoint = midPoint.getY();
        float ySpan = yStartPoint - yPoint;
        float yNewPoint = scaleStartOffsetY * state.getScale();
        float yOffset = yNewPoint + ySpan;
        setOffset(xOffset, yOffset);

    }


    /**
     * Description : Update the bounds of the rendered graphics in screen coordinate system
     *
     */
    private void updateRenderedBounds() {
        // These equal what getCoordinateFromScreenPoint returns for the renderer's top-left and
        // bottom-right corners, so they cover the part of the surface that is shown.
        renderedBounds.top = -state.getOffsetY();
        renderedBounds.left = -state.getOffsetX();
        renderedBounds.bottom = renderedBounds.top + (state.getRendererHeight() / state.getScale());
        renderedBounds.right = renderedBounds.left + (state.getRendererWidth() / state.getScale());
    }

    /**
     * Description : The bounds of the rendered graphics in screen coordinate system
     * @return The bounds of the rendered graphics in screen coordinate system
     */
    public RectF getRenderedBounds() {
        // The same RectF instance is returned each time and is updated in place by later changes.
        return renderedBounds;
    }

    public void translateTo(float translationX, float translationY) {
        // Example: a drag that starts with translation offset 50 and pivot 100, with the finger
        // now at 130, yields offset 80.
        setOffset(translationOriginX + (translationX - translationPivotX), translationOriginY + (translationY - translationPivotY));
        updateRenderedBounds();
        notifyListeners();
    }

    private void setOffset(float x, float y) {
        setOffsetStrategy(x, y);
    }

    private void setOffsetStrategy(float x, float y) {
        // The translation strategy keeps screen pixels while the state keeps them divided by the
        // current scale, so the scale must already be up to date here.
        translationStrategy.setOffsetX(x).setOffsetY(y);
        state.setOffsetX(x / state.getScale());
        state.setOffsetY(y / state.getScale());
    }

    public void setTranslationPivot(float x, float y) {
        // The current translation becomes the origin, so the drag continues from wherever the
        // surface is now.
        setTranslationOrigin(translationStrategy.getOffsetX(), translationStrategy.getOffsetY());
        translationPivotX = x;
        translationPivotY = y;
    }

    public void setTranslationOrigin(float x, float y) {
        translationOriginX = x;
        translationOriginY = y;
    }

    public void focusOn(float x, float y, float scale) {

        //
        // Compute the scale
        if (scale < minScale) {
            // Clamped here because setScale would otherwise ignore a too-small value.
            scale = minScale;
        }

        //
        // Center the surface on the screen
        setScale(scale);
        // The offset that setScale derived from the last scale origin is replaced here; only the
        // new scale is kept.
        centerOnSurfacePoint(x, y);
    }

    public void centerOnSurfacePoint(float xSurface, float ySurface) {
        // Integer division truncates odd renderer sizes.
        final float displayCenterX = getRendererWidth() / 2;
        final float displayCenterY =  getRendererHeight() / 2;
        // A zero pivot and origin make translateTo set the offset directly. Example: surface x 500
        // at scale 2 with width 1000 gives offset -500, stored as -250, and screen x 500 maps back
        // to 500/2 + 250 = 500.
        setTranslationPivot(0, 0);
        setTranslationOrigin(0, 0);
        translateTo(-xSurface * state.getScale() + displayCenterX, -ySurface * state.getScale() + displayCenterY);
    }

    public void onInit(int width, int height) {
        setRendererWidth(width);
        setRendererHeight(height);
        // Pushes the stored scale and offset into the strategies and recomputes the bounds now
        // that the renderer size is known.
        setState(state);
        state.markAsInit();
    }

    public void reset() {
        state.reset();
        notifyListeners();
        // Reinitializes with the current renderer size only if the state still reports init after
        // the reset.
        if (state.isInit()) {
            onInit(getRendererWidth(), getRendererHeight());
        }

    }

    public int getRendererWidth() {
        return state.getRendererWidth();
    }

    public void setRendererWidth(int value) {
        state.setRendererWidth(value);
    }

    public int getRendererHeight() {
        return state.getRendererHeight();
    }

    public void setRendererHeight(int value) {
        state.setRendererHeight(value);
    }

    public void saveState(IBundle outState) {
        outState.putSerializable(PARCEL_KEY_STATE, state);
    }

    public void restoreState(IBundle savedInstanceState) {
        // The lambda supplies the current state as the fallback value for the key.
        state = savedInstanceState.getSerializable(PARCEL_KEY_STATE, () -> state);
        setState(state);
    }

    private void setState(RenderState state) {
        this.state = state;
        setScaleStrategy(state.getScale());
        // Offsets are stored in surface units, so they are multiplied back by the scale to get the
        // pixel translation.
        setOffsetStrategy(state.getOffsetX() * state.getScale(), state.getOffsetY() * state.getScale());
        updateRenderedBounds();
        notifyListeners();
    }

    public void setMinScale(Float minScale) {
        this.minScale = minScale;
    }

    /**
     * Parameter order is vertical first, horizontal second.
     */
    public void setPadding(float paddingVertical, float paddingHorizontal) {
        state.setPaddingHorizontal(paddingHorizontal);
        state.setPaddingVertical(paddingVertical);
    }

    public void centerSurface() {
        // Integer halves of the surface size are used as the point to center on.
        centerOnSurfacePoint(state.getSurfaceWidth() / 2, state.getSurfaceHeight() / 2);
    }

    public boolean isReady() {
        return state != null;
    }

    public boolean isInit() {
        return state != null && state.isInit();
    }

    public void restoreSavedOffset() {
        // Reapplies only the translation strategy; the bounds are not recomputed and listeners are
        // not notified.
        setOffsetStrategy(state.getOffsetX() * state.getScale(), state.getOffsetY() * state.getScale());
    }

    public interface OnChangedListener extends EventListener {
        void onStrategyChanged();
    }
}
