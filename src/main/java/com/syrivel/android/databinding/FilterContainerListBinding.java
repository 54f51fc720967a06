/*
 * Inflates or binds the filter_container_list tree, a FrameLayout holding one required
 * ExpandableListView. bind looks up that list and throws if it is absent.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrivel.android.R;

public final class FilterContainerListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ExpandableListView filterExpandableListView;

  private FilterContainerListBinding(@NonNull FrameLayout rootView,
      @NonNull ExpandableListView filterExpandableListView) {
    this.rootView = rootView;
    this.filterExpandableListView = filterExpandableListView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterContainerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterContainerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. It is attached below, so the value bound is the
    // inflated root.
    View root = inflater.inflate(R.layout.filter_container_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterContainerListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Only one id is checked, so a break always means filterExpandableListView is missing.
    missingId: {
      id = R.id.filterExpandableListView;
      ExpandableListView filterExpandableListView = ViewBindings.findChildViewById(rootView, id);
      if (filterExpandableListView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new FilterContainerListBinding((FrameLayout) rootView, filterExpandableListView);
    }
    // The message names filterExpandableListView by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
