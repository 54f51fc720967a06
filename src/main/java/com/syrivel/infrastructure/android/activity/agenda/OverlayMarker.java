/*
 * A LinearLayout that is placed over a container at a given offset and size, and removed again.
 * setContentView inflates a layout into the marker itself. coverUp moves the marker into the
 * target container and hide takes it out; isVisible records which of the two ran last.
 */
package com.syrivel.infrastructure.android.activity.agenda;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class OverlayMarker extends LinearLayout
{
    private boolean isVisible = false;

    public OverlayMarker(Context context)
    {
        super(context);
    }


    public void setContentView(int layoutId)
    {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(layoutId, this);
    }


    /**
     * Left and top become margins only for FrameLayout and LinearLayout containers. Any other
     * container gets just the width and height, so the offset is ignored. Removing the marker from
     * its current parent first lets the same marker move between containers.
     */
    public void coverUp(int left, int top, int pointerWidth, int pointerHeight, ViewGroup view)
    {
        ViewGroup.LayoutParams layoutParams;

        if (view instanceof FrameLayout)
        {
            FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(pointerWidth, pointerHeight);
            frameLayoutParams.gravity = Gravity.NO_GRAVITY;
            frameLayoutParams.leftMargin = (left);
            frameLayoutParams.topMargin = (top);

            layoutParams = frameLayoutParams;
        }
        else if (view instanceof LinearLayout)
        {
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(pointerWidth, pointerHeight);
            linearLayoutParams.gravity = Gravity.NO_GRAVITY;
            linearLayoutParams.setMargins(left, top, 0, 0);

            layoutParams = linearLayoutParams;
        }
        else
        {
            layoutParams = new ViewGroup.LayoutParams(pointerWidth, pointerHeight);
        }

        this.setLayoutParams(layoutParams);

        if (this.getParent() != null)
        {
            ((ViewGroup) this.getParent()).removeView(this);
        }
        view.addView(this, layoutParams);

        isVisible = true;
    }


    /**
     * Detaches the marker from whatever container holds it; the call has no effect on the view
     * tree when the marker has no parent.
     */
    public void hide()
    {
        if (this.getParent() != null)
        {
            ((ViewGroup) this.getParent()).removeView(this);
        }

        isVisible = false;
    }

    public boolean getIsVisible(){
        return isVisible;
    }
}
