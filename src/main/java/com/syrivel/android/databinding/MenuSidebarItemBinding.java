/*
 * Binds a sidebar menu entry: a RelativeLayout holding a counter TextView, an icon and a title.
 * bind looks up counter, iconView and titleView in that order, and exposes the root a second time
 * as menuItemView. A missing child stops bind with a NullPointerException carrying that child's
 * resource name.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrivel.android.R;

public final class MenuSidebarItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView counter;

  @NonNull
  public final ImageView iconView;

  /**
   * Same object as the root; bind takes it from rootView instead of looking it up.
   */
  @NonNull
  public final RelativeLayout menuItemView;

  @NonNull
  public final TextView titleView;

  private MenuSidebarItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView counter,
      @NonNull ImageView iconView, @NonNull RelativeLayout menuItemView,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.counter = counter;
    this.iconView = iconView;
    this.menuItemView = menuItemView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuSidebarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuSidebarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. addView below does so only when asked, and then
    // parent must be non-null.
    View root = inflater.inflate(R.layout.menu_sidebar_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuSidebarItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.counter;
      TextView counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // The root doubles as menuItemView, so this step cannot trigger the missing-view error and
      // leaves id unchanged. A root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout menuItemView = (RelativeLayout) rootView;

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new MenuSidebarItemBinding((RelativeLayout) rootView, counter, iconView, menuItemView,
          titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
