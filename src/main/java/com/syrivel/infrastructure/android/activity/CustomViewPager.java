package com.syrivel.infrastructure.android.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import timber.log.Timber;

/**
 * The tab pager of a page. Pages can hold multi-touch content (maps, zoomable views) whose
 * pointer changes make ViewPager's gesture handling throw "pointerIndex out of range"; such an
 * event is dropped instead of crashing the page.
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            Timber.w(e);
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            return super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            Timber.w(e);
            return false;
        }
    }
}
