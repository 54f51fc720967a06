/*
 * Wraps a layout that consists of a single ImageView, so there are no child lookups. bind casts
 * the given view and stores it as both the root and metaIcon, so the two fields are the same
 * object.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrivel.android.R;

public final class ListMetaIconBinding implements ViewBinding {

    @NonNull
    private final ImageView rootView;

    @NonNull
    public final ImageView metaIcon;


    private ListMetaIconBinding(@NonNull ImageView rootView, @NonNull ImageView metaIcon) {
        this.rootView = rootView;
        this.metaIcon = metaIcon;
    }

    @Override
    @NonNull
    public ImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static ListMetaIconBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListMetaIconBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes the returned view the ImageView itself, which bind requires.
        // addView needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.list_meta_icon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListMetaIconBinding bind(@NonNull View rootView) {
        // This explicit null check takes the place of the missing-id error path, since there are
        // no ids to look up.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Any root that is not an ImageView throws ClassCastException here.
        ImageView metaIcon = (ImageView) rootView;

        return new ListMetaIconBinding(metaIcon, metaIcon);
    }
}
