/*
 * Binds the map menu layout, whose root LinearLayout is itself the container for menu items, so
 * mapMenuItemContainer and the root are one object. bind does no lookups; it only checks for null
 * and casts the root.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrivel.android.R;

public final class MapMenuLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mapMenuItemContainer;

  private MapMenuLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mapMenuItemContainer) {
    this.rootView = rootView;
    this.mapMenuItemContainer = mapMenuItemContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.map_menu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapMenuLayoutBinding bind(@NonNull View rootView) {
    // Rejects a null root with a named exception before the cast. A root that is not a
    // LinearLayout throws ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Views added to mapMenuItemContainer become direct children of the same view that getRoot
    // returns.
    LinearLayout mapMenuItemContainer = (LinearLayout) rootView;

    return new MapMenuLayoutBinding((LinearLayout) rootView, mapMenuItemContainer);
  }
}
