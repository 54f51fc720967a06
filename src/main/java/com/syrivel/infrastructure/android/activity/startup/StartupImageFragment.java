/*
 * Base class for startup pages that inflate a layout named in their arguments, let a subclass
 * supply the image, and tint the activity's status bar to match the page. The tint is computed
 * once in onCreateView from three pixels near the image's top edge, averaged and then darkened.
 * onResume applies it only while the page is marked visible to the user. setUserVisibleHint
 * re-runs onResume when an already resumed page becomes visible, so swiping to a page recolours
 * the bar.
 */
package com.syrivel.infrastructure.android.activity.startup;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;

import com.syrivel.android.R;

public abstract class StartupImageFragment extends Fragment {

    /**
     * Stays 0 when the layout has no onboarding image or the image has no bitmap, and that value
     * is then applied to the status bar.
     */
    private int colorForStatusBar;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Pages next to the visible one can be resumed before being shown. Re-running onResume at
        // the moment of becoming visible applies this page's colour.
        if (isVisibleToUser && isResumed()) {
            onResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            getActivity().getWindow().setStatusBarColor(getColorForStatusBar());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Arguments must be set and carry the layout id under "fragmentResId" before the view is
        // created.
        int fragmentResId = getArguments().getInt("fragmentResId");
        View output = inflater.inflate(fragmentResId, container, false);
        initImage(output);
        return output;
    }

    private void initImage(View rootView) {
        ImageView imageView = rootView.findViewById(R.id.onboarding_image);
        if (imageView != null) {
            setImageDrawable(imageView);
            // The colour is computed after setImageDrawable, because it reads the drawable the
            // subclass just set.
            initColorForStatusBar(imageView);
        }
    }

    /**
     * Subclasses must set a BitmapDrawable (or nothing), since createColorForStatusBar casts the
     * drawable to that type.
     */
    protected abstract void setImageDrawable(ImageView imageView);

    private void initColorForStatusBar(ImageView imageView) {
        colorForStatusBar = createColorForStatusBar(imageView);
    }

    private int getColorForStatusBar() {
        return colorForStatusBar;
    }

    private static int createColorForStatusBar(ImageView imageView) {
        int outputColor = 0;
        BitmapDrawable bitmapDrawable = (BitmapDrawable) imageView.getDrawable();
        if (bitmapDrawable != null) {
            Bitmap bitmap = bitmapDrawable.getBitmap();
            if (bitmap != null) {
                Matrix minvers = new Matrix();
                // The inverse of the image matrix converts each sample point before the pixel is
                // read.
                imageView.getImageMatrix().invert(minvers);

                // Samples are taken at a tenth of the width, the middle and the last column, all
                // at y = 2. For a 1000-pixel-wide bitmap that is x = 100, 500 and 999.
                int[] ptX = new int[]{bitmap.getWidth() / 10, bitmap.getWidth() / 2,
                        bitmap.getWidth() - 1};
                int[] values = new int[]{0, 0, 0};
                for (int x : ptX) {
                    float[] point = new float[]{x, 2};
                    minvers.mapPoints(point);
                    int rgb = bitmap.getPixel((int) point[0], (int) point[1]);
                    values[0] += Color.red(rgb);
                    values[1] += Color.green(rgb);
                    values[2] += Color.blue(rgb);
                }
                // Integer division truncates. For example, sampled reds of 200, 100 and 0 sum to
                // 300 and average to 100.
                int red = values[0] / 3;
                int green = values[1] / 3;
                int blue = values[2] / 3;
                int rgb = Color.rgb(red, green, blue);
                float[] hsl = new float[3];
                ColorUtils.colorToHSL(rgb, hsl);
                // Lightness is scaled to three quarters, keeping hue and saturation. An average of
                // (100, 100, 50) has lightness about 0.294, which becomes about 0.221.
                hsl[2] *= 0.75f;
                outputColor = ColorUtils.HSLToColor(hsl);
            }
        }
        return outputColor;
    }
}
