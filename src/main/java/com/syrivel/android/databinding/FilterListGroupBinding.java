/*
 * Inflates or binds the filter_list_group tree and exposes its container, divider, icon and title.
 * The container is the root LinearLayout itself, so filterListGroupContainer and getRoot return
 * the same view. Only the divider, icon and title are looked up, in that order. bind throws at the
 * first one missing.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrivel.android.R;

public final class FilterListGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView, taken from the root cast rather than found by id.
   */
  @NonNull
  public final LinearLayout filterListGroupContainer;

  @NonNull
  public final View filterListGroupDivider;

  @NonNull
  public final ImageView filterListGroupIcon;

  @NonNull
  public final TextView filterListGroupTitle;

  private FilterListGroupBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout filterListGroupContainer, @NonNull View filterListGroupDivider,
      @NonNull ImageView filterListGroupIcon, @NonNull TextView filterListGroupTitle) {
    this.rootView = rootView;
    this.filterListGroupContainer = filterListGroupContainer;
    this.filterListGroupDivider = filterListGroupDivider;
    this.filterListGroupIcon = filterListGroupIcon;
    this.filterListGroupTitle = filterListGroupTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterListGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterListGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent builds the root's layout parameters. Attaching is done separately so bind
    // receives the inflated root.
    View root = inflater.inflate(R.layout.filter_list_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterListGroupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a LinearLayout fails here with
      // ClassCastException.
      LinearLayout filterListGroupContainer = (LinearLayout) rootView;

      id = R.id.filterListGroupDivider;
      // Typed as plain View, so whatever view class carries filterListGroupDivider is accepted.
      View filterListGroupDivider = ViewBindings.findChildViewById(rootView, id);
      if (filterListGroupDivider == null) {
        break missingId;
      }

      id = R.id.filterListGroupIcon;
      ImageView filterListGroupIcon = ViewBindings.findChildViewById(rootView, id);
      if (filterListGroupIcon == null) {
        break missingId;
      }

      id = R.id.filterListGroupTitle;
      TextView filterListGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (filterListGroupTitle == null) {
        break missingId;
      }

      return new FilterListGroupBinding((LinearLayout) rootView, filterListGroupContainer,
          filterListGroupDivider, filterListGroupIcon, filterListGroupTitle);
    }
    // For example, if filterListGroupIcon is absent, that id is reported, and filterListGroupTitle
    // is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
