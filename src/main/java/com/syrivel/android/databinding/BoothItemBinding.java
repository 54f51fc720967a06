/*
 * Binds booth_item, a LinearLayout root with six children: a RelativeLayout, two ImageViews and
 * three TextViews. inflate creates the tree and delegates to bind, and bind can also be called on
 * a view inflated elsewhere. bind resolves the children one id at a time and builds the binding
 * only once all six are found, so every field of a returned binding is non-null.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrivel.android.R;

public final class BoothItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout boothNumberLayout;

  @NonNull
  public final TextView hallName;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind after each view has been checked for null.
   */
  private BoothItemBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout boothNumberLayout, @NonNull TextView hallName,
      @NonNull ImageView iconView, @NonNull ImageView imageView, @NonNull TextView subtitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.boothNumberLayout = boothNumberLayout;
    this.hallName = hallName;
    this.iconView = iconView;
    this.imageView = imageView;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BoothItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the row is left for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoothItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; the explicit addView does, so bind always gets the
    // row's root.
    View root = inflater.inflate(R.layout.booth_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoothItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // The lookup order is boothNumberLayout, hallName, iconView, imageView, subtitle, title, and
    // the first missing one is reported. Example: if imageView and subtitle are both absent, the
    // exception names imageView.
    missingId: {
      id = R.id.boothNumberLayout;
      RelativeLayout boothNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (boothNumberLayout == null) {
        break missingId;
      }

      id = R.id.hallName;
      TextView hallName = ViewBindings.findChildViewById(rootView, id);
      if (hallName == null) {
        break missingId;
      }

      // iconView and imageView are both ImageViews, so only their ids tell them apart; swapping
      // the ids in the layout would swap the fields with no error.
      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new BoothItemBinding((LinearLayout) rootView, boothNumberLayout, hallName, iconView,
          imageView, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
