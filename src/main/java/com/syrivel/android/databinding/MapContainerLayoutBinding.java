/*
 * Wraps the map_container_layout, whose root is a MapViewContainer and the only bound view;
 * inflate creates it, and bind casts it and stores the same object as rootView and
 * mapViewContainer.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrivel.android.R;
import com.syrivel.infrastructure.android.view.map.MapViewContainer;

public final class MapContainerLayoutBinding implements ViewBinding {
  @NonNull
  private final MapViewContainer rootView;

  @NonNull
  public final MapViewContainer mapViewContainer;

  private MapContainerLayoutBinding(@NonNull MapViewContainer rootView,
      @NonNull MapViewContainer mapViewContainer) {
    this.rootView = rootView;
    this.mapViewContainer = mapViewContainer;
  }

  @Override
  @NonNull
  public MapViewContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static MapContainerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapContainerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; addView attaches when asked and needs parent non-null.
    View root = inflater.inflate(R.layout.map_container_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapContainerLayoutBinding bind(@NonNull View rootView) {
    // No child ids are looked up, so a null root is rejected directly with the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Fails with ClassCastException if the root is not a MapViewContainer.
    MapViewContainer mapViewContainer = (MapViewContainer) rootView;

    return new MapContainerLayoutBinding((MapViewContainer) rootView, mapViewContainer);
  }
}
