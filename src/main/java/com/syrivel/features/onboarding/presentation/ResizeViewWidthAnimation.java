/*
 * Animates a view's layout width from zero up to a target width by rewriting its layout params on
 * each frame.
 */
package com.syrivel.features.onboarding.presentation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class ResizeViewWidthAnimation extends Animation {

    private final View view;
    private final int startWidth;
    private final int targetWidth;

    public ResizeViewWidthAnimation(View view, int targetWidth) {
        this.view = view;
        this.targetWidth = targetWidth;
        this.startWidth = 0;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Linear in interpolated time: with targetWidth 300, time 0.5 gives 0 + 300 * 0.5 = 150;
        // the cast truncates any fraction.
        layoutParams.width = (int) (startWidth + (targetWidth - startWidth) * interpolatedTime);
        // Changing layout params alone does not resize the view; requestLayout makes the new width
        // take effect.
        view.requestLayout();
    }

    @Override
    public void initialize(final int width, final int height, final int parentWidth, final int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }

    @Override
    public boolean willChangeBounds() {
        // Tells the animation framework that the view's bounds change during the animation.
        return true;
    }
}
