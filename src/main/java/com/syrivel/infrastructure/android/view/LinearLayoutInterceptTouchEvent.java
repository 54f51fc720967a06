package com.syrivel.infrastructure.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * A LinearLayout that takes every touch event from its children, so that its own touch listener
 * handles the whole row.
 */
public class LinearLayoutInterceptTouchEvent extends LinearLayout {

    public LinearLayoutInterceptTouchEvent(Context context) {
        super(context);
    }

    public LinearLayoutInterceptTouchEvent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearLayoutInterceptTouchEvent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }
}
