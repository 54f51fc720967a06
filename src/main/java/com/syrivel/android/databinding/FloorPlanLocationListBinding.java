/*
 * Binds the floor_plan_location_list layout to typed final fields: a popup container, a header
 * background, a header text and icon, and a RecyclerView. inflate creates the layout and delegates
 * to bind, which finds five descendants by id and throws on the first one missing.
 * floorPlanLocationList is not looked up but is the root itself, so it and getRoot return the same
 * object.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrivel.android.R;

public final class FloorPlanLocationListBinding implements ViewBinding {
  /**
   * Same object as floorPlanLocationList; bind casts the one root view for each.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Holds the root view rather than a child. bind takes it by cast instead of by id, because
   * findChildViewById searches only beneath the view it is given.
   */
  @NonNull
  public final CoordinatorLayout floorPlanLocationList;

  @NonNull
  public final LinearLayout floorPlanLocationListHeaderBackground;

  @NonNull
  public final LinearLayout floorPlanLocationListPopup;

  @NonNull
  public final TextView floorPlanLocationListPopupHeader;

  @NonNull
  public final ImageView floorPlanLocationListPopupHeaderIcon;

  /**
   * bind only finds this list; no adapter or layout manager is set here.
   */
  @NonNull
  public final RecyclerView floorPlanLocationListPopupListview;

  private FloorPlanLocationListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout floorPlanLocationList,
      @NonNull LinearLayout floorPlanLocationListHeaderBackground,
      @NonNull LinearLayout floorPlanLocationListPopup,
      @NonNull TextView floorPlanLocationListPopupHeader,
      @NonNull ImageView floorPlanLocationListPopupHeaderIcon,
      @NonNull RecyclerView floorPlanLocationListPopupListview) {
    this.rootView = rootView;
    this.floorPlanLocationList = floorPlanLocationList;
    this.floorPlanLocationListHeaderBackground = floorPlanLocationListHeaderBackground;
    this.floorPlanLocationListPopup = floorPlanLocationListPopup;
    this.floorPlanLocationListPopupHeader = floorPlanLocationListPopupHeader;
    this.floorPlanLocationListPopupHeaderIcon = floorPlanLocationListPopupHeaderIcon;
    this.floorPlanLocationListPopupListview = floorPlanLocationListPopupListview;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloorPlanLocationListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and adds the root to parent afterwards when attachToParent is true; parent
   * must then be non-null or addView throws. A missing view is reported only after attaching.
   */
  @NonNull
  public static FloorPlanLocationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.floor_plan_location_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloorPlanLocationListBinding bind(@NonNull View rootView) {
    // Each lookup records its id; the first missing view breaks out and is reported below.
    int id;
    missingId: {
      // This cast runs before any id is assigned. If the root is not a CoordinatorLayout it throws
      // a ClassCastException, and the missing-view path is never reached.
      CoordinatorLayout floorPlanLocationList = (CoordinatorLayout) rootView;

      id = R.id.floor_plan_location_list_header_background;
      LinearLayout floorPlanLocationListHeaderBackground = ViewBindings.findChildViewById(rootView, id);
      if (floorPlanLocationListHeaderBackground == null) {
        break missingId;
      }

      id = R.id.floor_plan_location_list_popup;
      LinearLayout floorPlanLocationListPopup = ViewBindings.findChildViewById(rootView, id);
      if (floorPlanLocationListPopup == null) {
        break missingId;
      }

      id = R.id.floor_plan_location_list_popup_header;
      TextView floorPlanLocationListPopupHeader = ViewBindings.findChildViewById(rootView, id);
      if (floorPlanLocationListPopupHeader == null) {
        break missingId;
      }

      id = R.id.floor_plan_location_list_popup_header_icon;
      ImageView floorPlanLocationListPopupHeaderIcon = ViewBindings.findChildViewById(rootView, id);
      if (floorPlanLocationListPopupHeaderIcon == null) {
        break missingId;
      }

      id = R.id.floor_plan_location_list_popup_listview;
      RecyclerView floorPlanLocationListPopupListview = ViewBindings.findChildViewById(rootView, id);
      if (floorPlanLocationListPopupListview == null) {
        break missingId;
      }

      // rootView is cast again here, so the first two arguments are the same view.
      return new FloorPlanLocationListBinding((CoordinatorLayout) rootView,
          floorPlanLocationList, floorPlanLocationListHeaderBackground, floorPlanLocationListPopup,
          floorPlanLocationListPopupHeader, floorPlanLocationListPopupHeaderIcon,
          floorPlanLocationListPopupListview);
    }
    // id names the first of the five lookups that returned null. For example, a missing
    // RecyclerView reports its floor_plan_location_list_popup_listview id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
