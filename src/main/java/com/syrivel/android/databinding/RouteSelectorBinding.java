/*
 * Gives typed access to the views of the route_selector layout, whose root is a RelativeLayout.
 * The inflate overloads create the layout and hand its root to bind, which looks up seven child
 * views by id in a fixed order and stores them in final fields. getRoot returns the root. If a
 * child is missing, bind stops with a NullPointerException naming the first id it did not find, so
 * a binding object exists only when every field is non-null.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrivel.android.R;

public final class RouteSelectorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView routeSelectorFrom;

  @NonNull
  public final LinearLayout routeSelectorFromHolder;

  @NonNull
  public final LinearLayout routeSelectorFromTo;

  @NonNull
  public final ImageButton routeSelectorSwap;

  @NonNull
  public final TextView routeSelectorTo;

  @NonNull
  public final LinearLayout routeSelectorToHolder;

  @NonNull
  public final ImageView routeSelectorToIcon;

  private RouteSelectorBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView routeSelectorFrom, @NonNull LinearLayout routeSelectorFromHolder,
      @NonNull LinearLayout routeSelectorFromTo, @NonNull ImageButton routeSelectorSwap,
      @NonNull TextView routeSelectorTo, @NonNull LinearLayout routeSelectorToHolder,
      @NonNull ImageView routeSelectorToIcon) {
    this.rootView = rootView;
    this.routeSelectorFrom = routeSelectorFrom;
    this.routeSelectorFromHolder = routeSelectorFromHolder;
    this.routeSelectorFromTo = routeSelectorFromTo;
    this.routeSelectorSwap = routeSelectorSwap;
    this.routeSelectorTo = routeSelectorTo;
    this.routeSelectorToHolder = routeSelectorToHolder;
    this.routeSelectorToIcon = routeSelectorToIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RouteSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RouteSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // the parent's type while leaving attachment to the next step. When attachToParent is true,
    // parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.route_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouteSelectorBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a null result that breaks out of this block leaves
    // id holding the id that failed. For example, if route_selector_from is found but
    // route_selector_from_holder is not, the message names route_selector_from_holder and the
    // other five lookups never run.
    missingId: {
      id = R.id.route_selector_from;
      // The result is cast to TextView at this assignment, so a view with this id but another
      // class throws ClassCastException instead of reaching the null check.
      TextView routeSelectorFrom = ViewBindings.findChildViewById(rootView, id);
      if (routeSelectorFrom == null) {
        break missingId;
      }

      id = R.id.route_selector_from_holder;
      LinearLayout routeSelectorFromHolder = ViewBindings.findChildViewById(rootView, id);
      if (routeSelectorFromHolder == null) {
        break missingId;
      }

      id = R.id.route_selector_from_to;
      LinearLayout routeSelectorFromTo = ViewBindings.findChildViewById(rootView, id);
      if (routeSelectorFromTo == null) {
        break missingId;
      }

      id = R.id.route_selector_swap;
      ImageButton routeSelectorSwap = ViewBindings.findChildViewById(rootView, id);
      if (routeSelectorSwap == null) {
        break missingId;
      }

      id = R.id.route_selector_to;
      TextView routeSelectorTo = ViewBindings.findChildViewById(rootView, id);
      if (routeSelectorTo == null) {
        break missingId;
      }

      id = R.id.route_selector_to_holder;
      LinearLayout routeSelectorToHolder = ViewBindings.findChildViewById(rootView, id);
      if (routeSelectorToHolder == null) {
        break missingId;
      }

      id = R.id.route_selector_to_icon;
      ImageView routeSelectorToIcon = ViewBindings.findChildViewById(rootView, id);
      if (routeSelectorToIcon == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a RelativeLayout. Any other root type throws
      // ClassCastException here, and only after all seven lookups have succeeded.
      return new RouteSelectorBinding((RelativeLayout) rootView, routeSelectorFrom,
          routeSelectorFromHolder, routeSelectorFromTo, routeSelectorSwap, routeSelectorTo,
          routeSelectorToHolder, routeSelectorToIcon);
    }
    // Gives a name such as "com.syrivel.android:id/route_selector_to" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so exactly one id, the first missing one, is reported even
    // when several views are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
