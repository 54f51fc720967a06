/*
 * Binds the live_tile_item layout, whose root is a ScalableRelativeLayout, to typed fields for a
 * label text, a title text and an image. inflate produces the tree and calls bind, which checks
 * each required child by id and returns a binding over them and the root. The root is also exposed
 * as liveTileFrame. The first missing child makes bind throw a NullPointerException carrying that
 * id's resource name.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrivel.android.R;
import com.syrivel.android.uicomponents.livetile.ui.ScalableRelativeLayout;

public final class LiveTileItemBinding implements ViewBinding {
  @NonNull
  private final ScalableRelativeLayout rootView;

  @NonNull
  public final TextView labelId;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final ScalableRelativeLayout liveTileFrame;

  @NonNull
  public final ImageView tileImage;

  @NonNull
  public final TextView titleId;

  private LiveTileItemBinding(@NonNull ScalableRelativeLayout rootView,
      @NonNull TextView labelId, @NonNull ScalableRelativeLayout liveTileFrame,
      @NonNull ImageView tileImage, @NonNull TextView titleId) {
    this.rootView = rootView;
    this.labelId = labelId;
    this.liveTileFrame = liveTileFrame;
    this.tileImage = tileImage;
    this.titleId = titleId;
  }

  @Override
  @NonNull
  public ScalableRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveTileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveTileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned root is the inflated view itself; attaching, if
    // asked, is the addView call below.
    View root = inflater.inflate(R.layout.live_tile_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveTileItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // label_id is checked before the root is cast, so a missing label is reported as a missing
      // id even if the root type is also wrong.
      id = R.id.label_id;
      TextView labelId = ViewBindings.findChildViewById(rootView, id);
      if (labelId == null) {
        break missingId;
      }

      // The cast happens after the first lookup; a root that is not a ScalableRelativeLayout
      // throws ClassCastException here.
      ScalableRelativeLayout liveTileFrame = (ScalableRelativeLayout) rootView;

      id = R.id.tile_image;
      ImageView tileImage = ViewBindings.findChildViewById(rootView, id);
      if (tileImage == null) {
        break missingId;
      }

      id = R.id.title_id;
      TextView titleId = ViewBindings.findChildViewById(rootView, id);
      if (titleId == null) {
        break missingId;
      }

      return new LiveTileItemBinding((ScalableRelativeLayout) rootView, labelId, liveTileFrame,
          tileImage, titleId);
    }
    // The id left from the failed lookup, for example R.id.tile_image when only the image is
    // absent, is turned into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
