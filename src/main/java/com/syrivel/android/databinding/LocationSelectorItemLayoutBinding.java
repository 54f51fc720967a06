/*
 * Typed holder for the location_selector_item_layout views: a ClearableEditText search box and a
 * LocationListView under a LinearLayout root that is also exposed as container. inflate creates
 * the tree and calls bind, which finds the search box, casts the root, then finds the list view. A
 * binding is returned only when both children exist; otherwise bind throws a NullPointerException
 * naming the first missing id.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrivel.android.R;
import com.syrivel.infrastructure.android.view.ClearableEditText;
import com.syrivel.infrastructure.android.view.LocationListView;

public final class LocationSelectorItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClearableEditText boothSearchBox;

  /**
   * Root view reference, identical to rootView.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LocationListView exhibitorListView;

  private LocationSelectorItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ClearableEditText boothSearchBox, @NonNull LinearLayout container,
      @NonNull LocationListView exhibitorListView) {
    this.rootView = rootView;
    this.boothSearchBox = boothSearchBox;
    this.container = container;
    this.exhibitorListView = exhibitorListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationSelectorItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationSelectorItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params; attaching is left to addView and happens only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.location_selector_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationSelectorItemLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The search box is checked before the root cast, so its absence is reported as a missing id
      // rather than as a cast failure.
      id = R.id.booth_search_box;
      ClearableEditText boothSearchBox = ViewBindings.findChildViewById(rootView, id);
      if (boothSearchBox == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      LinearLayout container = (LinearLayout) rootView;

      // If this lookup fails, id already holds R.id.exhibitor_list_view and the message after the
      // block names it.
      id = R.id.exhibitor_list_view;
      LocationListView exhibitorListView = ViewBindings.findChildViewById(rootView, id);
      if (exhibitorListView == null) {
        break missingId;
      }

      return new LocationSelectorItemLayoutBinding((LinearLayout) rootView, boothSearchBox,
          container, exhibitorListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
