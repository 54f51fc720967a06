/*
 * Shows a drawable resource named in the fragment arguments, stretched to fill the image view.
 */
package com.syrivel.presentation;

import android.widget.ImageView;

import com.syrivel.infrastructure.android.activity.startup.StartupImageFragment;

public class ResourceImageFragment extends StartupImageFragment {

    @Override
    protected void setImageDrawable(ImageView imageView) {

        int resID = getArguments().getInt("imageRes");
        // An "imageRes" of -1 selects the default icon instead.
        int resource = resID == -1 ? com.syrivel.android.R.drawable.icon : resID;

        imageView.setImageResource(resource);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    }
}
