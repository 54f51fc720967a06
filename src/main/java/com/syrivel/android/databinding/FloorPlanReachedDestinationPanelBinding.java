/*
 * Binds the reached-destination panel layout to typed fields: a done button, a logo image, a title
 * text, a plain view and the root RelativeLayout itself. The inflate overloads build the tree and
 * pass it to bind. bind looks up four children by id in a fixed order and, if any is missing,
 * throws an exception naming the first absent id.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrivel.android.R;

public final class FloorPlanReachedDestinationPanelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button reachedDestinationDoneBtn;

  @NonNull
  public final ImageView reachedDestinationLogoIv;

  @NonNull
  public final RelativeLayout reachedDestinationRoot;

  @NonNull
  public final TextView reachedDestinationTitleTv;

  @NonNull
  public final View reachedDestinationView;

  private FloorPlanReachedDestinationPanelBinding(@NonNull RelativeLayout rootView,
      @NonNull Button reachedDestinationDoneBtn, @NonNull ImageView reachedDestinationLogoIv,
      @NonNull RelativeLayout reachedDestinationRoot, @NonNull TextView reachedDestinationTitleTv,
      @NonNull View reachedDestinationView) {
    this.rootView = rootView;
    this.reachedDestinationDoneBtn = reachedDestinationDoneBtn;
    this.reachedDestinationLogoIv = reachedDestinationLogoIv;
    this.reachedDestinationRoot = reachedDestinationRoot;
    this.reachedDestinationTitleTv = reachedDestinationTitleTv;
    this.reachedDestinationView = reachedDestinationView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloorPlanReachedDestinationPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloorPlanReachedDestinationPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; parent only supplies layout parameters, and the
    // attachToParent branch adds the view, so bind still receives the panel's own root rather than
    // the parent.
    View root = inflater.inflate(R.layout.floor_plan_reached_destination_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloorPlanReachedDestinationPanelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every lookup, so on a break it holds the id that was not found; e.g. if
    // both the logo and the title are absent, the logo id is reported because it is searched
    // first.
    missingId: {
      id = R.id.reached_destination_done_btn;
      Button reachedDestinationDoneBtn = ViewBindings.findChildViewById(rootView, id);
      if (reachedDestinationDoneBtn == null) {
        break missingId;
      }

      id = R.id.reached_destination_logo_iv;
      ImageView reachedDestinationLogoIv = ViewBindings.findChildViewById(rootView, id);
      if (reachedDestinationLogoIv == null) {
        break missingId;
      }

      // reachedDestinationRoot is not searched for: it is the root view itself, so it and getRoot
      // refer to the same object, and a root that is not a RelativeLayout throws
      // ClassCastException here.
      RelativeLayout reachedDestinationRoot = (RelativeLayout) rootView;

      id = R.id.reached_destination_title_tv;
      TextView reachedDestinationTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (reachedDestinationTitleTv == null) {
        break missingId;
      }

      id = R.id.reached_destination_view;
      View reachedDestinationView = ViewBindings.findChildViewById(rootView, id);
      if (reachedDestinationView == null) {
        break missingId;
      }

      return new FloorPlanReachedDestinationPanelBinding((RelativeLayout) rootView,
          reachedDestinationDoneBtn, reachedDestinationLogoIv, reachedDestinationRoot,
          reachedDestinationTitleTv, reachedDestinationView);
    }
    // Reached only through a break; the resource name of the missing id goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
