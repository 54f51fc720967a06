/*
 * Binds the empty_activity_with_toolbar layout: the root FrameLayout plus its fragment_container
 * and toolbar children, found by ID. inflate creates the view detached, attaches it to parent only
 * when attachToParent is true, then calls bind, which can also be used on a view inflated
 * elsewhere.
 */
package com.syrivel.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.syrivel.presentation.R;

/**
 * The view binding class corresponding to layout
 * {@code com.syrivel.presentation:layout/empty_activity_with_toolbar.xml}.
 */
public final class EmptyActivityWithToolbarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout emptyActivityWithToolbarRoot;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final MaterialToolbar toolbar;

  private EmptyActivityWithToolbarBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout emptyActivityWithToolbarRoot,
      @NonNull FrameLayout fragmentContainer, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.emptyActivityWithToolbarRoot = emptyActivityWithToolbarRoot;
    this.fragmentContainer = fragmentContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyActivityWithToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyActivityWithToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.empty_activity_with_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyActivityWithToolbarBinding bind(@NonNull View rootView) {
    // Holds the ID of the latest lookup, so after a break it names the view that was not found.
    int id;
    // The labelled block lets each failed lookup jump past the constructor straight to the shared
    // error path.
    missingId: {
      // The root view itself serves as emptyActivityWithToolbarRoot, so that field and rootView
      // are the same object.
      FrameLayout emptyActivityWithToolbarRoot = (FrameLayout) rootView;

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Lookups run in order, so if both children are missing the error names fragment_container.
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new EmptyActivityWithToolbarBinding((FrameLayout) rootView,
          emptyActivityWithToolbarRoot, fragmentContainer, toolbar);
    }
    // getResourceName turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
