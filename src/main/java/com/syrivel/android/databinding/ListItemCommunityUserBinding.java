/*
 * Binds the views of list_item_community_user, whose root must be a ConstraintLayout. Both inflate
 * overloads create the layout without attaching it, add it to the parent only when asked, and pass
 * the new root to bind. bind looks up six children in a fixed order and stops at the first absent
 * one, throwing a NullPointerException that carries that id's resource name. layout_2 is filled
 * with the root itself, so it and rootView point at the same object.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrivel.android.R;

public final class ListItemCommunityUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView button;

  @NonNull
  public final TextView dbName;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final FrameLayout iconCardview;

  @NonNull
  public final TextView jobTitleAndCompany;

  /**
   * Holds the same ConstraintLayout as rootView, because bind fills it by casting the root rather
   * than by looking up a child.
   */
  @NonNull
  public final ConstraintLayout layout_2;

  @NonNull
  public final View onlineStatus;

  private ListItemCommunityUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView button, @NonNull TextView dbName, @NonNull AppCompatImageView icon,
      @NonNull FrameLayout iconCardview, @NonNull TextView jobTitleAndCompany,
      @NonNull ConstraintLayout layout2, @NonNull View onlineStatus) {
    this.rootView = rootView;
    this.button = button;
    this.dbName = dbName;
    this.icon = icon;
    this.iconCardview = iconCardview;
    this.jobTitleAndCompany = jobTitleAndCompany;
    this.layout_2 = layout2;
    this.onlineStatus = onlineStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCommunityUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCommunityUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater can use parent for layout parameters while attachment
    // waits for the next step. parent may be null only when attachToParent is false, because
    // addView is then called on it.
    View root = inflater.inflate(R.layout.list_item_community_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCommunityUserBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.button;
      ImageView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.db_name;
      TextView dbName = ViewBindings.findChildViewById(rootView, id);
      if (dbName == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iconCardview;
      FrameLayout iconCardview = ViewBindings.findChildViewById(rootView, id);
      if (iconCardview == null) {
        break missingId;
      }

      id = R.id.jobTitleAndCompany;
      TextView jobTitleAndCompany = ViewBindings.findChildViewById(rootView, id);
      if (jobTitleAndCompany == null) {
        break missingId;
      }

      // The root is cast here, after five lookups have succeeded. A root that is a ViewGroup of
      // another class throws ClassCastException at this point instead of the missing-view error.
      ConstraintLayout layout2 = (ConstraintLayout) rootView;

      id = R.id.onlineStatus;
      View onlineStatus = ViewBindings.findChildViewById(rootView, id);
      if (onlineStatus == null) {
        break missingId;
      }

      return new ListItemCommunityUserBinding((ConstraintLayout) rootView, button, dbName, icon,
          iconCardview, jobTitleAndCompany, layout2, onlineStatus);
    }
    // For example, if icon is absent, button and db_name succeed, id holds R.id.icon at the break,
    // and the message is the prefix followed by that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
