/*
 * Holds typed references to the views of the wayfinding_bar_layout layout, whose root is a
 * LinearLayout. Either inflate overload builds the view tree and passes its root to bind. bind
 * looks up each of the six children by resource id and creates the holder only when all of them
 * are found. Otherwise it throws a NullPointerException naming the first missing id. Callers then
 * use the public fields to reach the two ClearableEditText inputs, the captions, the separator and
 * the switch button, and getRoot returns the tree to attach or show.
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
import com.syrivel.infrastructure.android.view.ClearableEditText;

public final class WayfindingBarLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClearableEditText boothDestinationLocation;

  @NonNull
  public final ClearableEditText boothOriginLocation;

  @NonNull
  public final TextView fromCaption;

  @NonNull
  public final View lineSeparator;

  @NonNull
  public final ImageView switchDestinationButton;

  @NonNull
  public final TextView toCaption;

  private WayfindingBarLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ClearableEditText boothDestinationLocation,
      @NonNull ClearableEditText boothOriginLocation, @NonNull TextView fromCaption,
      @NonNull View lineSeparator, @NonNull ImageView switchDestinationButton,
      @NonNull TextView toCaption) {
    this.rootView = rootView;
    this.boothDestinationLocation = boothDestinationLocation;
    this.boothOriginLocation = boothOriginLocation;
    this.fromCaption = fromCaption;
    this.lineSeparator = lineSeparator;
    this.switchDestinationButton = switchDestinationButton;
    this.toCaption = toCaption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WayfindingBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the XML root are not applied against any
    // container, and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WayfindingBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached, so parent only supplies layout params; the addView
    // call below does the attaching. When attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.wayfinding_bar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WayfindingBarLayoutBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its resource id for the error message.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below, so reaching
    // the return means every child was found.
    missingId: {
      id = R.id.booth_destination_location;
      ClearableEditText boothDestinationLocation = ViewBindings.findChildViewById(rootView, id);
      if (boothDestinationLocation == null) {
        break missingId;
      }

      id = R.id.booth_origin_location;
      ClearableEditText boothOriginLocation = ViewBindings.findChildViewById(rootView, id);
      if (boothOriginLocation == null) {
        break missingId;
      }

      id = R.id.from_caption;
      TextView fromCaption = ViewBindings.findChildViewById(rootView, id);
      if (fromCaption == null) {
        break missingId;
      }

      id = R.id.line_separator;
      View lineSeparator = ViewBindings.findChildViewById(rootView, id);
      if (lineSeparator == null) {
        break missingId;
      }

      id = R.id.switch_destination_button;
      ImageView switchDestinationButton = ViewBindings.findChildViewById(rootView, id);
      if (switchDestinationButton == null) {
        break missingId;
      }

      id = R.id.to_caption;
      TextView toCaption = ViewBindings.findChildViewById(rootView, id);
      if (toCaption == null) {
        break missingId;
      }

      // The cast requires rootView to be this layout's LinearLayout root; any other view type
      // fails here with a ClassCastException.
      return new WayfindingBarLayoutBinding((LinearLayout) rootView, boothDestinationLocation,
          boothOriginLocation, fromCaption, lineSeparator, switchDestinationButton, toCaption);
    }
    // getResourceName turns the int id into its full resource name, so the message names the
    // missing view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
