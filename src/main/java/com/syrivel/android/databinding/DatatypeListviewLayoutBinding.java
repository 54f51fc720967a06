/*
 * Inflates or binds the datatype_listview_layout tree and exposes its two text views, description
 * and title, and its two image views, icon and image. bind searches below the root for the four
 * ids in the order description, icon, image, title. It throws on the first one not found, so a
 * returned binding never carries a null view.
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

public final class DatatypeListviewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemContainerDescription;

  @NonNull
  public final ImageView itemContainerIcon;

  @NonNull
  public final ImageView itemContainerImage;

  @NonNull
  public final TextView itemContainerTitle;

  /**
   * The constructor is private, so instances come only from bind, after every view has passed its
   * null check.
   */
  private DatatypeListviewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemContainerDescription, @NonNull ImageView itemContainerIcon,
      @NonNull ImageView itemContainerImage, @NonNull TextView itemContainerTitle) {
    this.rootView = rootView;
    this.itemContainerDescription = itemContainerDescription;
    this.itemContainerIcon = itemContainerIcon;
    this.itemContainerImage = itemContainerImage;
    this.itemContainerTitle = itemContainerTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DatatypeListviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatatypeListviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout parameters. Attaching is done separately
    // so the inflated root itself reaches bind.
    View root = inflater.inflate(R.layout.datatype_listview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatatypeListviewLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The id is set before each lookup so that, after a break, it names the view that could not be
    // found.
    missingId: {
      id = R.id.item_container_description;
      TextView itemContainerDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemContainerDescription == null) {
        break missingId;
      }

      id = R.id.item_container_icon;
      // The result is cast to ImageView without a check. If item_container_icon names a view of
      // another class, this line throws ClassCastException rather than reaching the missing-view
      // message.
      ImageView itemContainerIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemContainerIcon == null) {
        break missingId;
      }

      id = R.id.item_container_image;
      ImageView itemContainerImage = ViewBindings.findChildViewById(rootView, id);
      if (itemContainerImage == null) {
        break missingId;
      }

      id = R.id.item_container_title;
      TextView itemContainerTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemContainerTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new DatatypeListviewLayoutBinding((LinearLayout) rootView, itemContainerDescription,
          itemContainerIcon, itemContainerImage, itemContainerTitle);
    }
    // If both item_container_icon and item_container_title are absent, only item_container_icon is
    // named, because the lookups stop at the first miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
