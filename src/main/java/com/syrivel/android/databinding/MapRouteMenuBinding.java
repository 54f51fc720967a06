/*
 * Binds the route menu panel: a RelativeLayout holding caption, label and number text views for
 * the current and next booth, a clear_route button, a separator and a MapMenuView. The inflate
 * overloads build the tree from map_route_menu and hand the root to bind. bind resolves the eleven
 * children in a fixed order and returns a binding only when all are present. The first absent ID
 * stops the search and is reported by resource name in a NullPointerException, so later IDs are
 * never checked.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrivel.android.R;
import com.syrivel.infrastructure.android.view.map.MapMenuView;

public final class MapRouteMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView boothCaptionLabel;

  @NonNull
  public final TextView boothCaptionLabelNextBooth;

  @NonNull
  public final Button clearRoute;

  @NonNull
  public final TextView iAmHereLabel;

  /**
   * The lookup's generic type comes from the assignment in bind. A view with the mapMenu ID that
   * is not a MapMenuView therefore throws ClassCastException there.
   */
  @NonNull
  public final MapMenuView mapMenu;

  @NonNull
  public final TextView nextBoothLabel;

  /**
   * Typed only as View, so a view of any class with this ID matches. Widget-specific methods need
   * a cast.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final TextView textViewCurrentBoothCaption;

  @NonNull
  public final TextView textViewCurrentBoothNumber;

  @NonNull
  public final TextView textViewNextBoothCaption;

  @NonNull
  public final TextView textViewNextBoothNumber;

  private MapRouteMenuBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView boothCaptionLabel, @NonNull TextView boothCaptionLabelNextBooth,
      @NonNull Button clearRoute, @NonNull TextView iAmHereLabel, @NonNull MapMenuView mapMenu,
      @NonNull TextView nextBoothLabel, @NonNull View separator,
      @NonNull TextView textViewCurrentBoothCaption, @NonNull TextView textViewCurrentBoothNumber,
      @NonNull TextView textViewNextBoothCaption, @NonNull TextView textViewNextBoothNumber) {
    this.rootView = rootView;
    this.boothCaptionLabel = boothCaptionLabel;
    this.boothCaptionLabelNextBooth = boothCaptionLabelNextBooth;
    this.clearRoute = clearRoute;
    this.iAmHereLabel = iAmHereLabel;
    this.mapMenu = mapMenu;
    this.nextBoothLabel = nextBoothLabel;
    this.separator = separator;
    this.textViewCurrentBoothCaption = textViewCurrentBoothCaption;
    this.textViewCurrentBoothNumber = textViewCurrentBoothNumber;
    this.textViewNextBoothCaption = textViewNextBoothCaption;
    this.textViewNextBoothNumber = textViewNextBoothNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapRouteMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapRouteMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; the parent still shapes the root's layout params. The root is added to
    // the parent only when attachToParent is true, and a null parent in that case throws at
    // addView.
    View root = inflater.inflate(R.layout.map_route_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapRouteMenuBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its ID to id first, and a null result breaks out with that ID intact.
    // For example, a layout lacking clear_route passes the two caption labels, fails on the third
    // lookup and reports clear_route.
    missingId: {
      id = R.id.booth_caption_label;
      TextView boothCaptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (boothCaptionLabel == null) {
        break missingId;
      }

      id = R.id.booth_caption_label_next_booth;
      TextView boothCaptionLabelNextBooth = ViewBindings.findChildViewById(rootView, id);
      if (boothCaptionLabelNextBooth == null) {
        break missingId;
      }

      id = R.id.clear_route;
      Button clearRoute = ViewBindings.findChildViewById(rootView, id);
      if (clearRoute == null) {
        break missingId;
      }

      id = R.id.i_am_here_label;
      TextView iAmHereLabel = ViewBindings.findChildViewById(rootView, id);
      if (iAmHereLabel == null) {
        break missingId;
      }

      id = R.id.mapMenu;
      MapMenuView mapMenu = ViewBindings.findChildViewById(rootView, id);
      if (mapMenu == null) {
        break missingId;
      }

      id = R.id.next_booth_label;
      TextView nextBoothLabel = ViewBindings.findChildViewById(rootView, id);
      if (nextBoothLabel == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.textViewCurrentBoothCaption;
      TextView textViewCurrentBoothCaption = ViewBindings.findChildViewById(rootView, id);
      if (textViewCurrentBoothCaption == null) {
        break missingId;
      }

      id = R.id.textViewCurrentBoothNumber;
      TextView textViewCurrentBoothNumber = ViewBindings.findChildViewById(rootView, id);
      if (textViewCurrentBoothNumber == null) {
        break missingId;
      }

      id = R.id.textViewNextBoothCaption;
      TextView textViewNextBoothCaption = ViewBindings.findChildViewById(rootView, id);
      if (textViewNextBoothCaption == null) {
        break missingId;
      }

      id = R.id.textViewNextBoothNumber;
      TextView textViewNextBoothNumber = ViewBindings.findChildViewById(rootView, id);
      if (textViewNextBoothNumber == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. The arguments are positional, so their order
      // must match the private constructor's parameter list exactly.
      return new MapRouteMenuBinding((RelativeLayout) rootView, boothCaptionLabel,
          boothCaptionLabelNextBooth, clearRoute, iAmHereLabel, mapMenu, nextBoothLabel, separator,
          textViewCurrentBoothCaption, textViewCurrentBoothNumber, textViewNextBoothCaption,
          textViewNextBoothNumber);
    }
    // getResourceName turns the numeric ID back into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
