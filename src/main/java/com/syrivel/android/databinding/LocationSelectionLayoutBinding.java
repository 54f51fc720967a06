/*
 * Binds the location_selection_layout views: a LinearLayout root, also given as container, a
 * ClearableEditText and an ImageView. inflate builds the tree and calls bind, which searches for
 * location_selection_box and then way_finding_button. bind returns a binding only when both are
 * present; otherwise it throws a NullPointerException naming the missing id.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrivel.android.R;
import com.syrivel.infrastructure.android.view.ClearableEditText;

public final class LocationSelectionLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ClearableEditText locationSelectionBox;

  @NonNull
  public final ImageView wayFindingButton;

  /**
   * Reached only from bind once both lookups have succeeded, so no field is null.
   */
  private LocationSelectionLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull ClearableEditText locationSelectionBox,
      @NonNull ImageView wayFindingButton) {
    this.rootView = rootView;
    this.container = container;
    this.locationSelectionBox = locationSelectionBox;
    this.wayFindingButton = wayFindingButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationSelectionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationSelectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout params but not attached; the addView below attaches it,
    // so a true flag with a null parent fails there.
    View root = inflater.inflate(R.layout.location_selection_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationSelectionLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // If location_selection_box is missing, the block is left at once, way_finding_button is not
    // searched, and id still names the box for the message after the block.
    missingId: {
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.location_selection_box;
      ClearableEditText locationSelectionBox = ViewBindings.findChildViewById(rootView, id);
      if (locationSelectionBox == null) {
        break missingId;
      }

      id = R.id.way_finding_button;
      ImageView wayFindingButton = ViewBindings.findChildViewById(rootView, id);
      if (wayFindingButton == null) {
        break missingId;
      }

      return new LocationSelectionLayoutBinding((LinearLayout) rootView, container,
          locationSelectionBox, wayFindingButton);
    }
    // For example, a layout without the way-finding button yields a message ending in that id's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
