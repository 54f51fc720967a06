/*
 * Wraps the map_floorplan_list_item layout, a single TextView that is both the root and the title
 * field; inflate builds it, and bind casts and stores it.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrivel.android.R;

public final class MapFloorplanListItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView title;

  private MapFloorplanListItemBinding(@NonNull TextView rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MapFloorplanListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapFloorplanListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with the parent's layout params but not attached; the addView below attaches only
    // on request.
    View root = inflater.inflate(R.layout.map_floorplan_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapFloorplanListItemBinding bind(@NonNull View rootView) {
    // There is no missing-id path here, so a null root gets its own NullPointerException naming
    // the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // title and rootView end up as the same TextView.
    TextView title = (TextView) rootView;

    return new MapFloorplanListItemBinding((TextView) rootView, title);
  }
}
