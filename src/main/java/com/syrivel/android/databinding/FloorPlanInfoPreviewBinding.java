/*
 * Binds the eleven views of the floor_plan_info_preview layout to typed final fields: four text
 * views, two image views and five material buttons. inflate builds the layout detached, can add it
 * to a parent, and then calls bind. bind looks the views up in a fixed order, throws on the first
 * missing one, and otherwise returns a binding whose fields are all non-null.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.syrivel.android.R;

public final class FloorPlanInfoPreviewBinding implements ViewBinding {
  /**
   * The root as passed to bind. The cast there requires the layout's top element to be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton floorPlanInfoPanelBooth;

  @NonNull
  public final MaterialButton floorPlanInfoPanelFavorite;

  @NonNull
  public final TextView floorPlanInfoPanelFullName;

  @NonNull
  public final MaterialButton floorPlanInfoPanelGoNow;

  @NonNull
  public final ImageView floorPlanInfoPanelIcon;

  @NonNull
  public final MaterialButton floorPlanInfoPanelMoreInfo;

  @NonNull
  public final ImageView floorPlanInfoPanelPicture;

  /**
   * A TextView, separate from floorPlanInfoPanelPicture. Both are always bound and this class sets
   * no visibility on either.
   */
  @NonNull
  public final TextView floorPlanInfoPanelPicturePlaceholder;

  @NonNull
  public final TextView floorPlanInfoPanelSubtitle;

  @NonNull
  public final TextView floorPlanInfoPanelTitle;

  @NonNull
  public final MaterialButton floorPlanInfoPanelVisited;

  /**
   * Private; only bind calls it, after each argument has been found non-null.
   */
  private FloorPlanInfoPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton floorPlanInfoPanelBooth,
      @NonNull MaterialButton floorPlanInfoPanelFavorite,
      @NonNull TextView floorPlanInfoPanelFullName,
      @NonNull MaterialButton floorPlanInfoPanelGoNow, @NonNull ImageView floorPlanInfoPanelIcon,
      @NonNull MaterialButton floorPlanInfoPanelMoreInfo,
      @NonNull ImageView floorPlanInfoPanelPicture,
      @NonNull TextView floorPlanInfoPanelPicturePlaceholder,
      @NonNull TextView floorPlanInfoPanelSubtitle, @NonNull TextView floorPlanInfoPanelTitle,
      @NonNull MaterialButton floorPlanInfoPanelVisited) {
    this.rootView = rootView;
    this.floorPlanInfoPanelBooth = floorPlanInfoPanelBooth;
    this.floorPlanInfoPanelFavorite = floorPlanInfoPanelFavorite;
    this.floorPlanInfoPanelFullName = floorPlanInfoPanelFullName;
    this.floorPlanInfoPanelGoNow = floorPlanInfoPanelGoNow;
    this.floorPlanInfoPanelIcon = floorPlanInfoPanelIcon;
    this.floorPlanInfoPanelMoreInfo = floorPlanInfoPanelMoreInfo;
    this.floorPlanInfoPanelPicture = floorPlanInfoPanelPicture;
    this.floorPlanInfoPanelPicturePlaceholder = floorPlanInfoPanelPicturePlaceholder;
    this.floorPlanInfoPanelSubtitle = floorPlanInfoPanelSubtitle;
    this.floorPlanInfoPanelTitle = floorPlanInfoPanelTitle;
    this.floorPlanInfoPanelVisited = floorPlanInfoPanelVisited;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloorPlanInfoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the root is neither attached nor given layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets false, so the returned view is the layout root and not the parent. Attaching
   * is done afterwards with addView, which throws a NullPointerException if attachToParent is true
   * and parent is null. A missing view then throws after the root is already attached.
   */
  @NonNull
  public static FloorPlanInfoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.floor_plan_info_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloorPlanInfoPreviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id; the first missing view breaks out and is reported below.
    int id;
    // A break from any check skips the return and leaves id set to the view that was not found.
    missingId: {
      id = R.id.floor_plan_info_panel_booth;
      MaterialButton floorPlanInfoPanelBooth = ViewBindings.findChildViewById(rootView, id);
      if (floorPlanInfoPanelBooth == null) {
        break missingId;
      }

      id = R.id.floor_plan_info_panel_favorite;
      MaterialButton floorPlanInfoPanelFavorite = ViewBindings.findChildViewById(rootView, id);
      if (floorPlanInfoPanelFavorite == null) {
        break missingId;
      }

      id = R.id.floor_plan_info_panel_full_name;
      TextView floorPlanInfoPanelFullName = ViewBindings.findChildViewById(rootView, id);
      if (floorPlanInfoPanelFullName == null) {
        break missingId;
      }

      id = R.id.floor_plan_info_panel_go_now;
      MaterialButton floorPlanInfoPanelGoNow = ViewBindings.findChildViewById(rootView, id);
      if (floorPlanInfoPanelGoNow == null) {
        break missingId;
      }

      id = R.id.floor_plan_info_panel_icon;
      ImageView floorPlanInfoPanelIcon = ViewBindings.findChildViewById(rootView, id);
      if (floorPlanInfoPanelIcon == null) {
        break missingId;
      }

      id = R.id.floor_plan_info_panel_more_info;
      MaterialButton floorPlanInfoPanelMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (floorPlanInfoPanelMoreInfo == null) {
        break missingId;
      }

      id = R.id.floor_plan_info_panel_picture;
      ImageView floorPlanInfoPanelPicture = ViewBindings.findChildViewById(rootView, id);
      if (floorPlanInfoPanelPicture == null) {
        break missingId;
      }

      id = R.id.floor_plan_info_panel_picture_placeholder;
      TextView floorPlanInfoPanelPicturePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (floorPlanInfoPanelPicturePlaceholder == null) {
        break missingId;
      }

      id = R.id.floor_plan_info_panel_subtitle;
      TextView floorPlanInfoPanelSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (floorPlanInfoPanelSubtitle == null) {
        break missingId;
      }

      id = R.id.floor_plan_info_panel_title;
      TextView floorPlanInfoPanelTitle = ViewBindings.findChildViewById(rootView, id);
      if (floorPlanInfoPanelTitle == null) {
        break missingId;
      }

      id = R.id.floor_plan_info_panel_visited;
      MaterialButton floorPlanInfoPanelVisited = ViewBindings.findChildViewById(rootView, id);
      if (floorPlanInfoPanelVisited == null) {
        break missingId;
      }

      // All eleven lookups succeeded. Five arguments are MaterialButtons and four are TextViews,
      // so a swapped pair would still compile; the order must follow the constructor exactly.
      return new FloorPlanInfoPreviewBinding((ConstraintLayout) rootView, floorPlanInfoPanelBooth,
          floorPlanInfoPanelFavorite, floorPlanInfoPanelFullName, floorPlanInfoPanelGoNow,
          floorPlanInfoPanelIcon, floorPlanInfoPanelMoreInfo, floorPlanInfoPanelPicture,
          floorPlanInfoPanelPicturePlaceholder, floorPlanInfoPanelSubtitle, floorPlanInfoPanelTitle,
          floorPlanInfoPanelVisited);
    }
    // Turns the id into its resource name for the message. For example, a missing title gives
    // "Missing required view with ID: <package>:id/floor_plan_info_panel_title". An id these
    // resources do not know raises Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
