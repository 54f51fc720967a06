package com.syrivel.android.uicomponents.livetile.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A tile frame whose height follows its width: once rescaled with a height/width ratio, it is
 * measured as width x ratio.
 */
public class ScalableRelativeLayout extends RelativeLayout {

    private double ratio = 0;

    public ScalableRelativeLayout(Context context) {
        super(context);
    }

    public ScalableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScalableRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A ratio of zero or less keeps the normal measurement.
     */
    public void rescale(double ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio > 0) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            int height = (int) (width * ratio);
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
