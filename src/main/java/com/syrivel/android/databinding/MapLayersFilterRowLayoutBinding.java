/*
 * Holds typed references to the views of one map-layer filter row: a check box, a layer icon and a
 * caption under a RelativeLayout root. Both inflate overloads build the view tree from
 * map_layers_filter_row_layout and pass its root to bind. bind looks up each child by ID in turn,
 * and throws a NullPointerException naming the first ID it cannot find.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrivel.android.R;

public final class MapLayersFilterRowLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ImageView imageViewLayerIcon;

  @NonNull
  public final TextView textViewCaption;

  private MapLayersFilterRowLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox checkBox, @NonNull ImageView imageViewLayerIcon,
      @NonNull TextView textViewCaption) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.imageViewLayerIcon = imageViewLayerIcon;
    this.textViewCaption = textViewCaption;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapLayersFilterRowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapLayersFilterRowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so the parent only supplies layout parameters. Attaching
    // happens in the next step, and only on request; attachToParent true with a null parent throws
    // at addView.
    View root = inflater.inflate(R.layout.map_layers_filter_row_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapLayersFilterRowLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching. When a lookup returns null, the break
    // leaves id holding exactly the missing view's ID for the error message below.
    missingId: {
      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.imageViewLayerIcon;
      ImageView imageViewLayerIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLayerIcon == null) {
        break missingId;
      }

      id = R.id.textViewCaption;
      TextView textViewCaption = ViewBindings.findChildViewById(rootView, id);
      if (textViewCaption == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a RelativeLayout; any other root type
      // throws ClassCastException here.
      return new MapLayersFilterRowLayoutBinding((RelativeLayout) rootView, checkBox,
          imageViewLayerIcon, textViewCaption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
