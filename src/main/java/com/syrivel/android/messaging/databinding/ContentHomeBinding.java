/*
 * View binding for the content_home layout: a FrameLayout root that holds the
 * home_nav_host_fragment container. inflate creates the view and attaches it only if asked. bind
 * then looks up the required child and throws if it is absent.
 */
package com.syrivel.android.messaging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrivel.android.messaging.R;

public final class ContentHomeBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FragmentContainerView homeNavHostFragment;

    private ContentHomeBinding(@NonNull FrameLayout rootView, @NonNull FragmentContainerView homeNavHostFragment) {
        this.rootView = rootView;
        this.homeNavHostFragment = homeNavHostFragment;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.content_home, parent, false);
        // Adding by hand after inflating unattached keeps root as the layout's own view, which
        // bind casts to FrameLayout. parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentHomeBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets a missing child break out to the shared error path below, with
        // id still holding the view that was not found.
        missingId:
        {
            id = R.id.home_nav_host_fragment;
            FragmentContainerView homeNavHostFragment = ViewBindings.findChildViewById(rootView, id);
            if (homeNavHostFragment == null) {
                break missingId;
            }

            return new ContentHomeBinding((FrameLayout) rootView, homeNavHostFragment);
        }
        // The message uses the resource name of the missing id, so the exception names the view
        // instead of a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
