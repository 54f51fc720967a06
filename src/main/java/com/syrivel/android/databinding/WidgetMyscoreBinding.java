/*
 * Holds typed references to the views of the widget_myscore layout, a LinearLayout showing an
 * image with rank and points labels and values. The inflate overloads create the tree and delegate
 * to bind. bind looks up the six children in a fixed order and builds the holder only if every one
 * exists. Otherwise it throws a NullPointerException naming the first id it could not find.
 * getRoot returns the outer layout, which is a different view from the nested myscoreView field.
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

public final class WidgetMyscoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView myscoreImage;

  @NonNull
  public final TextView myscorePointsLabel;

  @NonNull
  public final TextView myscorePointsValue;

  @NonNull
  public final TextView myscoreRankLabel;

  @NonNull
  public final TextView myscoreRankValue;

  @NonNull
  public final LinearLayout myscoreView;

  private WidgetMyscoreBinding(@NonNull LinearLayout rootView, @NonNull ImageView myscoreImage,
      @NonNull TextView myscorePointsLabel, @NonNull TextView myscorePointsValue,
      @NonNull TextView myscoreRankLabel, @NonNull TextView myscoreRankValue,
      @NonNull LinearLayout myscoreView) {
    this.rootView = rootView;
    this.myscoreImage = myscoreImage;
    this.myscorePointsLabel = myscorePointsLabel;
    this.myscorePointsValue = myscorePointsValue;
    this.myscoreRankLabel = myscoreRankLabel;
    this.myscoreRankValue = myscoreRankValue;
    this.myscoreView = myscoreView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetMyscoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetMyscoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand below. When attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.widget_myscore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetMyscoreBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its resource id for the error message.
    int id;
    // Each lookup sets id before searching, so a break leaves id pointing at the view that was
    // missing. A layout lacking both myscore_image and myscore_rank_value reports only
    // myscore_image.
    missingId: {
      id = R.id.myscore_image;
      ImageView myscoreImage = ViewBindings.findChildViewById(rootView, id);
      if (myscoreImage == null) {
        break missingId;
      }

      id = R.id.myscore_points_label;
      TextView myscorePointsLabel = ViewBindings.findChildViewById(rootView, id);
      if (myscorePointsLabel == null) {
        break missingId;
      }

      id = R.id.myscore_points_value;
      TextView myscorePointsValue = ViewBindings.findChildViewById(rootView, id);
      if (myscorePointsValue == null) {
        break missingId;
      }

      id = R.id.myscore_rank_label;
      TextView myscoreRankLabel = ViewBindings.findChildViewById(rootView, id);
      if (myscoreRankLabel == null) {
        break missingId;
      }

      id = R.id.myscore_rank_value;
      TextView myscoreRankValue = ViewBindings.findChildViewById(rootView, id);
      if (myscoreRankValue == null) {
        break missingId;
      }

      id = R.id.myscore_view;
      // This is a LinearLayout nested inside the root and found by id, not the root itself.
      LinearLayout myscoreView = ViewBindings.findChildViewById(rootView, id);
      if (myscoreView == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The cast requires the root to be a
      // LinearLayout.
      return new WidgetMyscoreBinding((LinearLayout) rootView, myscoreImage, myscorePointsLabel,
          myscorePointsValue, myscoreRankLabel, myscoreRankValue, myscoreView);
    }
    // Converts the numeric id into its resource name, so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
