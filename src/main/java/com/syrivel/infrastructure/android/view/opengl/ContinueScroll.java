package com.syrivel.infrastructure.android.view.opengl;

import android.view.View;

/**
 * Continue the scroll after the use has unpressed his finger from the screen.
 */
public class ContinueScroll implements Runnable {

    /**
     * Delay in milliseconds between two steps. Each run posts itself again after this delay while
     * either delta is above zero.
     */
    private static final int SCROLL_REPEAT_INTERVAL = 30;
    /**
     * Fling velocity is divided by this to get the increment offset.
     */
    public static final int VELOCITY_RATIO = 20;

    /**
     * Max increment.
     */
    private static final int MAX_DELTA = 60;

    /**
     * Listener for the offset changes.
     */
    private final ContinueScrollListener listener;
    private final View handler;


    /**
     * Initial increment offset X, pixel.
     */
    private int _signDeltaX;
    private int _absDeltaX;

    /**
     * Initial increment offset Y, pixels.
     */
    private int _signDeltaY;
    private int _absDeltaY;

    /**
     * Float value of the delta
     */
    private float _floatDeltaX;
    private float _floatDeltaY;

    private float startPointX;
    private float startPointY;

    /**
     * free spin time.
     */
    private static final long FREE_SPIN_MILLIS = 90;

    /**
     * Friction coefficient used in free spin.
     */
    private static final float FRICTION_COEF = .7f;

    /**
     * Time until which the scroll spins freely, without friction.
     */
    private long _freeSpinTime;

    private float totalOffsetX;
    private float totalOffsetY;

    public ContinueScroll(ContinueScrollListener listener, View handler) {
        this.listener = listener;
        this.handler = handler;
    }

    /**
     * Prepare to continue the scroll.
     * @param velocityX Velocity corresponding to X
     * @param velocityY Velocity corresponding to Y
     * @param midPointX Start point X, the point where to user stopped the drag
     * @param midPointY Start point Y, the point where to user stopped the drag
     */
    public void init(int velocityX, int velocityY, float midPointX, float midPointY) {

        // Integer division truncates toward zero. A velocity of 1250 gives 62, which is then
        // capped to 60. Any velocity from -19 to 19 gives 0 on that axis.
        final int dx = velocityX/VELOCITY_RATIO;
        final int dy = velocityY/VELOCITY_RATIO;

        //
        // record the position where to apply the continue scroll
        this.startPointX = midPointX;
        this.startPointY = midPointY;

        //
        // Get the Y sign
        _signDeltaY = 0;
        if (dy > 0)
            _signDeltaY = 1;
        else if (dy < 0)
            _signDeltaY = -1;
        _absDeltaY = Math.abs(dy);

        //
        // Get the X sign
        _signDeltaX = 0;
        if (dx > 0)
            _signDeltaX = 1;
        else if (dx < 0)
            _signDeltaX = -1;
        _absDeltaX = Math.abs(dx);

        //
        // Max
        if (_absDeltaY > MAX_DELTA) {
            _absDeltaY = MAX_DELTA;
        }
        if (_absDeltaX > MAX_DELTA) {
            _absDeltaX = MAX_DELTA;
        }

        //
        // Get the free spin time
        _floatDeltaY = _absDeltaY;
        _floatDeltaX = _absDeltaX;
        // For the first 90 ms after init, run keeps both deltas unchanged. Friction starts after
        // that.
        _freeSpinTime = System.currentTimeMillis() + FREE_SPIN_MILLIS;

        //
        // Reset the offset
        totalOffsetX = 0;
        totalOffsetY = 0;
    }

    @Override
    public void run() {

        if (System.currentTimeMillis() > _freeSpinTime) {   // Friction effect

            // Large steps shrink by 0.7 per frame and small ones by 2. Starting from 60: 42, 29,
            // 20, 14, 10, 8, 6, 4, 2, 0.
            if (_absDeltaY <= 10) {
                _absDeltaY -= 2;
            }
            else {
                _floatDeltaY *= FRICTION_COEF;
                _absDeltaY = (int) _floatDeltaY;
            }
            if (_absDeltaY < 0) {
                _absDeltaY = 0;
            }

            if (_absDeltaX <= 10) {
                _absDeltaX -= 2;
            }
            else
            {
                _floatDeltaX *= FRICTION_COEF;
                _absDeltaX = (int) _floatDeltaX;
            }
            if (_absDeltaX < 0) {
                _absDeltaX = 0;
            }
        }

        // Repeat the event
        if (_absDeltaY > 0 || _absDeltaX > 0) {
            handler.postDelayed(this, SCROLL_REPEAT_INTERVAL);
        }

        // Compute the offset and alert the listener
        final float offsetX = totalOffsetX -= (_signDeltaX == 1 ? (-_absDeltaX) : (_absDeltaX));
        final float offsetY = totalOffsetY -= (_signDeltaY == 1 ? (-_absDeltaY) : (_absDeltaY));
        // The listener gets absolute positions: the start point plus the offset summed so far, not
        // the per-step delta.
        listener.onOffsetChanged(startPointX + offsetX, startPointY + offsetY);
    }

    /**
     * Listener for the offset changes during the continue scroll.
     */
    public interface ContinueScrollListener {

        /**
         * Alerted when the offset changes.
         * @param absOffsetX Absolute offset X
         * @param absOffsetY Absolute offset Y
         */
        void onOffsetChanged(float absOffsetX, float absOffsetY);
    }
}
