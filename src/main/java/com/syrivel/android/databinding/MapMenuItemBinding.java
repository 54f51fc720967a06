/*
 * Wraps a map menu item layout whose only view is an ImageButton, and exposes it both as the root
 * and as imageButton. bind does no child lookups, because the root itself is the button.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrivel.android.R;

public final class MapMenuItemBinding implements ViewBinding {
  @NonNull
  private final ImageButton rootView;

  @NonNull
  public final ImageButton imageButton;

  private MapMenuItemBinding(@NonNull ImageButton rootView, @NonNull ImageButton imageButton) {
    this.rootView = rootView;
    this.imageButton = imageButton;
  }

  @Override
  @NonNull
  public ImageButton getRoot() {
    return rootView;
  }

  @NonNull
  public static MapMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.map_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapMenuItemBinding bind(@NonNull View rootView) {
    // The explicit null check gives a named exception before the casts. A root that is not an
    // ImageButton fails at the cast with ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // imageButton and rootView end up as the same object, so either field reaches the button.
    ImageButton imageButton = (ImageButton) rootView;

    return new MapMenuItemBinding((ImageButton) rootView, imageButton);
  }
}
