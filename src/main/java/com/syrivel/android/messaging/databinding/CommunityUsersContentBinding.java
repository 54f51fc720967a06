/*
 * View binding for the community_users_content layout, whose root is itself a
 * FragmentContainerView, so the root and the exposed container are the same object. inflate builds
 * the view, attaches it only if asked, then hands it to bind.
 */
package com.syrivel.android.messaging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrivel.android.messaging.R;

public final class CommunityUsersContentBinding implements ViewBinding {
    @NonNull
    private final androidx.fragment.app.FragmentContainerView rootView;

    @NonNull
    public final androidx.fragment.app.FragmentContainerView communityUsersContainerView;

    private CommunityUsersContentBinding(@NonNull androidx.fragment.app.FragmentContainerView rootView, @NonNull androidx.fragment.app.FragmentContainerView communityUsersContainerView) {
        this.rootView = rootView;
        this.communityUsersContainerView = communityUsersContainerView;
    }

    @Override
    @NonNull
    public androidx.fragment.app.FragmentContainerView getRoot() {
        return rootView;
    }

    @NonNull
    public static CommunityUsersContentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so no parent layout params apply and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommunityUsersContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached and adding by hand keeps root as the layout's own view rather than
        // the parent. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.community_users_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommunityUsersContentBinding bind(@NonNull View rootView) {
        // An explicit check, since the annotation alone does not stop a null passed from Java.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No child lookup is done; the root is cast directly, which throws ClassCastException for
        // any other view type.
        androidx.fragment.app.FragmentContainerView communityUsersContainerView = (androidx.fragment.app.FragmentContainerView) rootView;

        return new CommunityUsersContentBinding((androidx.fragment.app.FragmentContainerView) rootView, communityUsersContainerView);
    }
}
