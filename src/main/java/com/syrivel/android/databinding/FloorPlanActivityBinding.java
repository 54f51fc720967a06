/*
 * Binds the views of the floor_plan_activity layout to typed final fields, so callers reach each
 * panel, button and the map surface without doing their own lookups. A caller gets an instance
 * from inflate, which builds the layout detached and can then add it to a parent, or from bind on
 * a view tree that already exists; both paths end in bind. bind resolves twenty views in a fixed
 * order and throws on the first one it cannot find, so every field of a returned binding is
 * non-null. An instance holds only these references and keeps no other state.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.syrivel.android.R;
import com.syrivel.android.map.LocationServicesButton;
import com.syrivel.android.map.panels.FloorPlanInfoPanel;
import com.syrivel.android.map.panels.FloorPlanLocationList;
import com.syrivel.android.map.panels.NavigationPanel;
import com.syrivel.android.map.panels.RouteSelector;
import com.syrivel.android.map.renderer.MapSurfaceView;
import com.syrivel.android.uicomponents.searchView.SearchSelector;

public final class FloorPlanActivityBinding implements ViewBinding {
  /**
   * The outermost view handed to bind and returned by getRoot. The cast in bind requires the
   * layout's top element to be a FrameLayout or a subclass of it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout floorPlanActivityBannerView;

  @NonNull
  public final Button floorPlanActivityExitNavigation;

  @NonNull
  public final LinearLayout floorPlanActivityFabContainer;

  @NonNull
  public final FloatingActionButton floorPlanActivityFabFav;

  /**
   * The declared type is the app's LocationServicesButton, not a FloatingActionButton. The
   * lookup's generic result is cast to this type at the assignment in bind, so the view with this
   * id must be of that class or a ClassCastException follows.
   */
  @NonNull
  public final LocationServicesButton floorPlanActivityFabGeolocation;

  @NonNull
  public final FloatingActionButton floorPlanActivityFabSearch;

  @NonNull
  public final FloatingActionButton floorPlanActivityFabSelectFloor;

  @NonNull
  public final FloorPlanInfoPanel floorPlanActivityInfoPanel;

  @NonNull
  public final FloorPlanLocationList floorPlanActivityLocationList;

  @NonNull
  public final MapSurfaceView floorPlanActivityMapSurface;

  @NonNull
  public final LinearLayout floorPlanActivityNavigationContainer;

  /**
   * Found by id beneath the FrameLayout root, so this is a descendant and not the view returned by
   * getRoot, whatever its name suggests.
   */
  @NonNull
  public final CoordinatorLayout floorPlanActivityRoot;

  @NonNull
  public final LinearLayout floorPlanActivitySearchContent;

  @NonNull
  public final AppBarLayout floorPlanAppBar;

  @NonNull
  public final LinearLayout floorPlanFadePanel;

  @NonNull
  public final NavigationPanel goNow;

  @NonNull
  public final RouteSelector routeSelector;

  @NonNull
  public final SearchSelector searchSelectorActivitySearchSelector;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout topBarLayout;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling it. The references are stored unchanged.
   */
  private FloorPlanActivityBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout floorPlanActivityBannerView,
      @NonNull Button floorPlanActivityExitNavigation,
      @NonNull LinearLayout floorPlanActivityFabContainer,
      @NonNull FloatingActionButton floorPlanActivityFabFav,
      @NonNull LocationServicesButton floorPlanActivityFabGeolocation,
      @NonNull FloatingActionButton floorPlanActivityFabSearch,
      @NonNull FloatingActionButton floorPlanActivityFabSelectFloor,
      @NonNull FloorPlanInfoPanel floorPlanActivityInfoPanel,
      @NonNull FloorPlanLocationList floorPlanActivityLocationList,
      @NonNull MapSurfaceView floorPlanActivityMapSurface,
      @NonNull LinearLayout floorPlanActivityNavigationContainer,
      @NonNull CoordinatorLayout floorPlanActivityRoot,
      @NonNull LinearLayout floorPlanActivitySearchContent, @NonNull AppBarLayout floorPlanAppBar,
      @NonNull LinearLayout floorPlanFadePanel, @NonNull NavigationPanel goNow,
      @NonNull RouteSelector routeSelector,
      @NonNull SearchSelector searchSelectorActivitySearchSelector, @NonNull Toolbar toolbar,
      @NonNull LinearLayout topBarLayout) {
    this.rootView = rootView;
    this.floorPlanActivityBannerView = floorPlanActivityBannerView;
    this.floorPlanActivityExitNavigation = floorPlanActivityExitNavigation;
    this.floorPlanActivityFabContainer = floorPlanActivityFabContainer;
    this.floorPlanActivityFabFav = floorPlanActivityFabFav;
    this.floorPlanActivityFabGeolocation = floorPlanActivityFabGeolocation;
    this.floorPlanActivityFabSearch = floorPlanActivityFabSearch;
    this.floorPlanActivityFabSelectFloor = floorPlanActivityFabSelectFloor;
    this.floorPlanActivityInfoPanel = floorPlanActivityInfoPanel;
    this.floorPlanActivityLocationList = floorPlanActivityLocationList;
    this.floorPlanActivityMapSurface = floorPlanActivityMapSurface;
    this.floorPlanActivityNavigationContainer = floorPlanActivityNavigationContainer;
    this.floorPlanActivityRoot = floorPlanActivityRoot;
    this.floorPlanActivitySearchContent = floorPlanActivitySearchContent;
    this.floorPlanAppBar = floorPlanAppBar;
    this.floorPlanFadePanel = floorPlanFadePanel;
    this.goNow = goNow;
    this.routeSelector = routeSelector;
    this.searchSelectorActivitySearchSelector = searchSelectorActivitySearchSelector;
    this.toolbar = toolbar;
    this.topBarLayout = topBarLayout;
  }

  /**
   * Returns the same FrameLayout that bind received, which is the view to place on screen or into
   * a container.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent, the root is not attached and gets no
   * layout params from a container.
   */
  @NonNull
  public static FloorPlanActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always called with false and the view is attached afterwards, so bind receives
   * the layout's own root rather than the parent, which LayoutInflater returns when it attaches.
   * The parent still supplies layout params during inflation. If attachToParent is true and parent
   * is null, addView throws a NullPointerException.
   */
  @NonNull
  public static FloorPlanActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.floor_plan_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a required view is missing the exception is thrown while
    // the root is already inside parent.
    return bind(root);
  }

  /**
   * Works on any view tree built from this layout, whether it was inflated here or elsewhere.
   * Lookups search only beneath rootView. If rootView itself is not a FrameLayout, the final cast
   * throws a ClassCastException instead of the missing-view error.
   */
  @NonNull
  public static FloorPlanActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id; the first missing view breaks out and is reported below.
    int id;
    // Labelled block: any break skips the return and lands on the error code after the block.
    // Reaching that code therefore means a lookup failed, and id holds that view's id.
    missingId: {
      id = R.id.floor_plan_activity_bannerView;
      LinearLayout floorPlanActivityBannerView = ViewBindings.findChildViewById(rootView, id);
      if (floorPlanActivityBannerView == null) {
        break missingId;
      }

      id = R.id.floor_plan_activity_exit_navigation;
      Button floorPlanActivityExitNavigation = ViewBindings.findChildViewById(rootView, id);
      if (floorPlanActivityExitNavigation == null) {
        break missingId;
      }

      id = R.id.floor_plan_activity_fab_container;
      LinearLayout floorPlanActivityFabContainer = ViewBindings.findChildViewById(rootView, id);
      if (floorPlanActivityFabContainer == null) {
        break missingId;
      }

      id = R.id.floor_plan_activity_fab_fav;
      FloatingActionButton floorPlanActivityFabFav = ViewBindings.findChildViewById(rootView, id);
      if (floorPlanActivityFabFav == null) {
        break missingId;
      }

      id = R.id.floor_plan_activity_fab_geolocation;
      LocationServicesButton floorPlanActivityFabGeolocation = ViewBindings.findChildViewById(rootView, id);
      if (floorPlanActivityFabGeolocation == null) {
        break missingId;
      }

      id = R.id.floor_plan_activity_fab_search;
      FloatingActionButton floorPlanActivityFabSearch = ViewBindings.findChildViewById(rootView, id);
      if (floorPlanActivityFabSearch == null) {
        break missingId;
      }

      id = R.id.floor_plan_activity_fab_select_floor;
      FloatingActionButton floorPlanActivityFabSelectFloor = ViewBindings.findChildViewById(rootView, id);
      if (floorPlanActivityFabSelectFloor == null) {
        break missingId;
      }

      id = R.id.floor_plan_activity_info_panel;
      FloorPlanInfoPanel floorPlanActivityInfoPanel = ViewBindings.findChildViewById(rootView, id);
      if (floorPlanActivityInfoPanel == null) {
        break missingId;
      }

      id = R.id.floor_plan_activity_location_list;
      FloorPlanLocationList floorPlanActivityLocationList = ViewBindings.findChildViewById(rootView, id);
      if (floorPlanActivityLocationList == null) {
        break missingId;
      }

      id = R.id.floor_plan_activity_map_surface;
      MapSurfaceView floorPlanActivityMapSurface = ViewBindings.findChildViewById(rootView, id);
      if (floorPlanActivityMapSurface == null) {
        break missingId;
      }

      id = R.id.floor_plan_activity_navigation_container;
      LinearLayout floorPlanActivityNavigationContainer = ViewBindings.findChildViewById(rootView, id);
      if (floorPlanActivityNavigationContainer == null) {
        break missingId;
      }

      id = R.id.floor_plan_activity_root;
      CoordinatorLayout floorPlanActivityRoot = ViewBindings.findChildViewById(rootView, id);
      if (floorPlanActivityRoot == null) {
        break missingId;
      }

      id = R.id.floor_plan_activity_search_content;
      LinearLayout floorPlanActivitySearchContent = ViewBindings.findChildViewById(rootView, id);
      if (floorPlanActivitySearchContent == null) {
        break missingId;
      }

      // This id and the last two are spelled in camelCase, unlike the rest; each R.id constant
      // here must match the id exactly as the layout declares it.
      id = R.id.floorPlanAppBar;
      AppBarLayout floorPlanAppBar = ViewBindings.findChildViewById(rootView, id);
      if (floorPlanAppBar == null) {
        break missingId;
      }

      id = R.id.floor_plan_fade_panel;
      LinearLayout floorPlanFadePanel = ViewBindings.findChildViewById(rootView, id);
      if (floorPlanFadePanel == null) {
        break missingId;
      }

      id = R.id.go_now;
      NavigationPanel goNow = ViewBindings.findChildViewById(rootView, id);
      if (goNow == null) {
        break missingId;
      }

      id = R.id.route_selector;
      RouteSelector routeSelector = ViewBindings.findChildViewById(rootView, id);
      if (routeSelector == null) {
        break missingId;
      }

      id = R.id.search_selector_activity_SearchSelector;
      SearchSelector searchSelectorActivitySearchSelector = ViewBindings.findChildViewById(rootView, id);
      if (searchSelectorActivitySearchSelector == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topBarLayout;
      LinearLayout topBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarLayout == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeed. Six arguments are LinearLayouts and three
      // are FloatingActionButtons, so the compiler cannot catch two of them being swapped; the
      // order must follow the constructor's parameter list exactly.
      return new FloorPlanActivityBinding((FrameLayout) rootView, floorPlanActivityBannerView,
          floorPlanActivityExitNavigation, floorPlanActivityFabContainer, floorPlanActivityFabFav,
          floorPlanActivityFabGeolocation, floorPlanActivityFabSearch, floorPlanActivityFabSelectFloor,
          floorPlanActivityInfoPanel, floorPlanActivityLocationList, floorPlanActivityMapSurface,
          floorPlanActivityNavigationContainer, floorPlanActivityRoot, floorPlanActivitySearchContent,
          floorPlanAppBar, floorPlanFadePanel, goNow, routeSelector, searchSelectorActivitySearchSelector,
          toolbar, topBarLayout);
    }
    // getResourceName turns the numeric id into package:type/entry form, so a missing toolbar
    // yields "Missing required view with ID: <package>:id/toolbar". It throws
    // Resources.NotFoundException itself if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The method never returns null: callers get either a fully bound object or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
