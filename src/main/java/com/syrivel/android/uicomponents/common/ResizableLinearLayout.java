package com.syrivel.android.uicomponents.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The banner frame: it lays itself out again whenever its size changes (a new banner image is
 * measured at another height), so the views around it follow the banner's height.
 */
public class ResizableLinearLayout extends LinearLayout {

    public ResizableLinearLayout(Context context) {
        super(context);
    }

    public ResizableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        if (height != oldHeight) {
            post(this::requestLayout);
        }
    }
}
