/*
 * Binds booth_location_chip_layout, whose views are inflated straight into a parent the caller
 * supplies. The binding's root is that parent, typed as a plain View. The only inflate overload
 * takes two arguments and needs a non-null parent; bind then finds the TextView and the image
 * inside it.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrivel.android.R;

public final class BoothLocationChipLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView boothLocation;

  @NonNull
  public final AppCompatImageView locationPinIcon;

  private BoothLocationChipLayoutBinding(@NonNull View rootView, @NonNull TextView boothLocation,
      @NonNull AppCompatImageView locationPinIcon) {
    this.rootView = rootView;
    this.boothLocation = boothLocation;
    this.locationPinIcon = locationPinIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * A parent is required because the layout's views are added directly into it rather than under a
   * root of their own.
   */
  @NonNull
  public static BoothLocationChipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails with the message "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this inflate overload attaches the views to it. The returned view is
    // ignored, and the binding is built from parent itself.
    inflater.inflate(R.layout.booth_location_chip_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static BoothLocationChipLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.booth_location;
      TextView boothLocation = ViewBindings.findChildViewById(rootView, id);
      if (boothLocation == null) {
        break missingId;
      }

      id = R.id.locationPinIcon;
      AppCompatImageView locationPinIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationPinIcon == null) {
        break missingId;
      }

      // Unlike the other bindings, rootView is stored without a cast, so any View type is accepted
      // as the root.
      return new BoothLocationChipLayoutBinding(rootView, boothLocation, locationPinIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
