/*
 * Gives typed access to the searchresultview_item layout, whose LinearLayout root holds an icon
 * and a title found by id. bind takes datalistItemFrame from the root itself, then looks up the
 * icon and the title in that order. It throws a NullPointerException naming the first one missing.
 * inflate creates the layout and defers to bind.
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

public final class SearchresultviewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as getRoot(). bind sets it from the root view, not by a lookup.
   */
  @NonNull
  public final LinearLayout datalistItemFrame;

  @NonNull
  public final ImageView listviewItemIcon;

  @NonNull
  public final TextView listviewItemTitle;

  private SearchresultviewItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout datalistItemFrame, @NonNull ImageView listviewItemIcon,
      @NonNull TextView listviewItemTitle) {
    this.rootView = rootView;
    this.datalistItemFrame = datalistItemFrame;
    this.listviewItemIcon = listviewItemIcon;
    this.listviewItemTitle = listviewItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchresultviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchresultviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true calls addView on parent, so parent must then be non-null.
    View root = inflater.inflate(R.layout.searchresultview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchresultviewItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup and before id is assigned. A root that is not a
      // LinearLayout therefore throws ClassCastException even when the icon and title are missing.
      // Every break below follows an assignment to id, which keeps id defined for the message.
      LinearLayout datalistItemFrame = (LinearLayout) rootView;

      id = R.id.listview_item_icon;
      ImageView listviewItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (listviewItemIcon == null) {
        break missingId;
      }

      id = R.id.listview_item_title;
      TextView listviewItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (listviewItemTitle == null) {
        break missingId;
      }

      // rootView and datalistItemFrame hold the same object.
      return new SearchresultviewItemBinding((LinearLayout) rootView, datalistItemFrame,
          listviewItemIcon, listviewItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
