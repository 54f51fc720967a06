/*
 * Reports screen size, density and orientation for the whole display. Size and orientation are
 * read on every call from the default display of the activity that StackManager marks as current,
 * while density comes from the context given at construction, so the two values can come from
 * different sources.
 */
package com.syrivel.atouch.infrastructure.android.resource;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.syrivel.atouch.domain.resource.DisplayContextProvider;
import com.syrivel.atouch.domain.resource.DisplayOrientation;
import com.syrivel.atouch.infrastructure.android.StackManager;

public class AndroidFullScreenDisplayContext implements DisplayContextProvider {
    private final Context context;

    public AndroidFullScreenDisplayContext(Context context) {
        this.context = context;
    }

    @Override
    public int getHeight() {
        return getDisplayInformation().getHeight();
    }

    @Override
    public int getWidth() {
        return getDisplayInformation().getWidth();
    }

    @Override
    public float getDensity() {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.density;
    }

    @Override
    public DisplayOrientation getOrientation() {
        final Display display = getDisplayInformation();
        DisplayOrientation orientation = DisplayOrientation.PORTRAIT;
        // Rotation 90 or 270 counts as landscape; 0, 180 or any other value stays portrait.
        if(display.getRotation() == Surface.ROTATION_90 || display.getRotation() == Surface.ROTATION_270){
            orientation = DisplayOrientation.LANDSCAPE;
        }

        return orientation;
    }

    /**
     * Needs a current activity on the stack and looks it up anew on every call, so results follow
     * whichever activity is current at that moment.
     */
    private static Display getDisplayInformation(){
        Activity contextActivity = StackManager.INSTANCE.getCurrentActivity();

        return ((WindowManager) contextActivity
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }
}
