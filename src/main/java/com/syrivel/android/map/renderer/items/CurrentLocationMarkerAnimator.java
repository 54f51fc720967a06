/*
 * Smooths the current-location marker by animating its accuracy radius, bearing and position on
 * three separate one-second ValueAnimators that run from 0 to 1. Each channel keeps a start, an
 * end and an animated value. animateTo sets new targets, onAnimationUpdate interpolates between
 * start and end, and every update or end callback reports all four current values to the listener.
 * Float.MIN_VALUE marks a channel with no value yet, so the first target after creation or after
 * invalidate is applied at once instead of animated.
 */
package com.syrivel.android.map.renderer.items;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.syrivel.android.map.renderer.AbstractMultiTouchDetector;
import com.syrivel.domain.map.utils.PointF;

public class CurrentLocationMarkerAnimator
        implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {
  /**
   * A target closer than these thresholds to a channel's current end value is ignored, so small
   * jitter in location updates does not restart the animators.
   */
  private static final float MIN_DISTANCE_DELTA_OPENGL_UNITS = 0.01f;
  private static final float MIN_ACCURACY_DELTA_OPENGL_UNITS = 0.01f;
  private static final float MIN_BEARING_DELTA_DEGREES = 0.1f;
  private static final int ACCURACY_ANIMATION_DURATION_MS = 1000;
  private static final int BEARING_ANIMATION_DURATION_MS = 1000;
  private static final int POSITION_ANIMATION_DURATION_MS = 1000;
  private final PointF markerStartLocation = new PointF();
  private final PointF markerEndLocation = new PointF();
    private final PointF animatedLocation = new PointF();
  private float accuracyStartRadius;
  private float bearingStartAngle;
  private float accuracyEndRadius;
  private float bearingEndAngle;
  private float animatedAccuracy;
  private float animatedBearing;

  private final ValueAnimator accuracyAnimator;
  private final ValueAnimator bearingAnimator;
  private final ValueAnimator locationAnimator;

    private final OnCurrentLocationMarkerAnimatorListener listener;

  private final Handler handler;
  private final Runnable runnable;

    public CurrentLocationMarkerAnimator(final @NonNull OnCurrentLocationMarkerAnimatorListener listener) {
    this.listener = listener;

    accuracyAnimator = newAnimator(ACCURACY_ANIMATION_DURATION_MS);
    bearingAnimator = newAnimator(BEARING_ANIMATION_DURATION_MS);
    locationAnimator = newAnimator(POSITION_ANIMATION_DURATION_MS);

      handler = new Handler(Looper.getMainLooper());
    runnable = this::resetAnimatedValues;
    invalidate();
  }
 /**
  * The reset is posted to the main looper, and removing any pending one first folds several calls
  * in a row into a single reset.
  */
 protected void invalidate() {
    handler.removeCallbacks(runnable);
    handler.post(runnable);
  }

  /**
   * The animators are cancelled first so that no later update callback writes over the sentinel
   * values set below.
   */
  private void resetAnimatedValues() {
      cancel();

      animatedLocation.set(
              Float.MIN_VALUE, Float.MIN_VALUE);
      animatedAccuracy = Float.MIN_VALUE;
      animatedBearing = Float.MIN_VALUE;

      markerStartLocation.set(animatedLocation);
      accuracyStartRadius = animatedAccuracy;
      bearingStartAngle = animatedBearing;

      markerEndLocation.set(animatedLocation);
      accuracyEndRadius = accuracyStartRadius;
      bearingEndAngle = bearingStartAngle;
  }

  /**
   * Each channel is handled on its own. The first value after a reset snaps straight to the
   * target, and later values start a new animation only when they pass that channel's threshold.
   */
  public void animateTo(float targetAccuracy, float targetBearing, float x, float y) {
    // Select animation start values
    if (animatedAccuracy == Float.MIN_VALUE) {
      animatedAccuracy = targetAccuracy;
      // Calling the end callback directly copies the new value into start and end and notifies the
      // listener, without running the animator.
      onAnimationEnd(accuracyAnimator); // this will reset the values to their initial value
    } else if (accuracyChanged(targetAccuracy)) {
      // Cancelling a started animator also calls onAnimationEnd, which sets start and end to the
      // current animated value, and the next line starts from there. For example, if the animator
      // is cancelled halfway from 10 to 20, start becomes 15 and the new run goes from 15 to the
      // target.
      accuracyAnimator.cancel();
      accuracyStartRadius = accuracyEndRadius;
      accuracyEndRadius = targetAccuracy;
      accuracyAnimator.start();
    }

    if (animatedBearing == Float.MIN_VALUE) {
      animatedBearing = targetBearing;
      onAnimationEnd(bearingAnimator); // this will reset the values to their initial value
    } else if (bearingChanged(targetBearing)) {
      bearingAnimator.cancel();
      bearingStartAngle = bearingEndAngle;
      bearingEndAngle = targetBearing;
      bearingAnimator.start();
    }

    // Only x is checked for the sentinel, because a reset always sets both coordinates together.
    if (animatedLocation.x == Float.MIN_VALUE) {
      animatedLocation.set(x, y);
      onAnimationEnd(locationAnimator); // this will reset the value to their initial value
    } else if (locationChanged(x, y)) {
      locationAnimator.cancel();
      markerStartLocation.set(markerEndLocation);
      markerEndLocation.set(x, y);
      locationAnimator.start();
    }
  }

    public void cancel() {
        accuracyAnimator.cancel();
        bearingAnimator.cancel();
        locationAnimator.cancel();
    }

  /**
   * This object is the listener for all three animators, so the callbacks tell the channels apart
   * by comparing the animation reference.
   */
  private ValueAnimator newAnimator(long animationDuration) {
    ValueAnimator valueAnimator = ValueAnimator
        .ofFloat(0f, 1f)
        .setDuration(animationDuration);

    valueAnimator.addListener(this);
    valueAnimator.addUpdateListener(this);
    return valueAnimator;
  }

  private boolean accuracyChanged(float newAccuracy) {
    return Math.abs(accuracyEndRadius - newAccuracy) > MIN_ACCURACY_DELTA_OPENGL_UNITS;
  }

  private boolean bearingChanged(float newBearing) {
    return Math.abs(bearingEndAngle - newBearing) > MIN_BEARING_DELTA_DEGREES;
  }

  private boolean locationChanged(float newX, float newY) {
    return AbstractMultiTouchDetector.distanceBetweenPoints(markerEndLocation.x, markerEndLocation.y, newX, newY) >
        MIN_DISTANCE_DELTA_OPENGL_UNITS;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    // The fraction comes from getAnimatedFraction, so it follows the animator's interpolator
    // rather than elapsed time alone.
    if (animation == accuracyAnimator) {
      animatedAccuracy = lerp(
          accuracyStartRadius,
          accuracyEndRadius,
          accuracyAnimator.getAnimatedFraction()
      );
    } else if (animation == bearingAnimator) {
      animatedBearing = lerpAngle(
          bearingStartAngle,
          bearingEndAngle,
          bearingAnimator.getAnimatedFraction()
      );
    } else if (animation == locationAnimator) {
      animatedLocation.set(
          lerp(
              markerStartLocation.x,
              markerEndLocation.x,
              locationAnimator.getAnimatedFraction()
          ),
          lerp(
              markerStartLocation.y,
              markerEndLocation.y,
              locationAnimator.getAnimatedFraction()
          )
      );
    }

    // All four values are reported on every tick, including those of channels that are not
    // animating, so the listener can redraw from a single callback.
    listener.onAnimate(animatedAccuracy, animatedBearing, animatedLocation.x, animatedLocation.y);
  }

  @Override
  public void onAnimationStart(Animator animation) {
    // Nop
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    if (animation == accuracyAnimator) {
      accuracyStartRadius = animatedAccuracy;
      accuracyEndRadius = animatedAccuracy;
    } else if (animation == bearingAnimator) {
      bearingStartAngle = animatedBearing;
      bearingEndAngle = animatedBearing;
    } else if (animation == locationAnimator) {
      markerStartLocation.set(animatedLocation);
      markerEndLocation.set(animatedLocation);
    }

    listener.onAnimate(animatedAccuracy, animatedBearing, animatedLocation.x, animatedLocation.y);
  }

  @Override
  public void onAnimationCancel(Animator animation) {
    // Nop
  }

  @Override
  public void onAnimationRepeat(Animator animation) {
    // Nop
  }

  private static float lerp(float a, float b, float t) {
    // Example: lerp(2, 4, 0.25) gives 2 + 0.25 * 2 = 2.5.
    return (a + t * (b - a));
  }

  /**
   * Interpolates between two angles in degrees along the shorter way round the circle.
   */
  private static float lerpAngle(float a, float b, float t) {
    // The difference is folded into -180..180 degrees. From 350 to 10, (20 + 540) % 360 - 180
    // gives 20, so t = 0.5 yields 360 % 360 = 0 instead of passing through 180.
    float delta = ((b - a) % 360f + 540f) % 360f - 180f;
    float result = (a + t * delta) % 360f;
    // Java's % keeps the sign of its left operand, so a negative result is lifted into 0..360.
    return result < 0f ? result + 360f : result;
  }

  public interface OnCurrentLocationMarkerAnimatorListener {
    void onAnimate(float accuracy, float bearing, float x, float y);
  }
}
