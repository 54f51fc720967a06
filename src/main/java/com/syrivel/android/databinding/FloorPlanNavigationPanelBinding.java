/*
 * Binds the views of the floor-plan navigation panel layout to typed fields, so callers need no id
 * lookups. Either inflate overload creates the view tree and hands it to bind. bind finds four
 * required children by id and throws an exception naming the first one that is absent. The root
 * must be a LinearLayout, and a built instance only holds references to views that stay owned by
 * their hierarchy.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrivel.android.R;

public final class FloorPlanNavigationPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView goNowBoothTitle;

  @NonNull
  public final TextView goNowDestinationCounter;

  @NonNull
  public final LinearLayout goNowDestinationCounterContainer;

  @NonNull
  public final TextView goNowDestinationTitle;

  private FloorPlanNavigationPanelBinding(@NonNull LinearLayout rootView,
      @NonNull TextView goNowBoothTitle, @NonNull TextView goNowDestinationCounter,
      @NonNull LinearLayout goNowDestinationCounterContainer,
      @NonNull TextView goNowDestinationTitle) {
    this.rootView = rootView;
    this.goNowBoothTitle = goNowBoothTitle;
    this.goNowDestinationCounter = goNowDestinationCounter;
    this.goNowDestinationCounterContainer = goNowDestinationCounterContainer;
    this.goNowDestinationTitle = goNowDestinationTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloorPlanNavigationPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloorPlanNavigationPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so parent only supplies layout parameters; the branch below adds
    // the root itself and throws NullPointerException if attachToParent is true while parent is
    // null.
    View root = inflater.inflate(R.layout.floor_plan_navigation_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloorPlanNavigationPanelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so after a break it holds the id that was not found; the first
    // absent view in this order is the one reported, e.g. with both the counter and the title
    // missing the message names go_now_destination_counter.
    missingId: {
      id = R.id.go_now_Booth_title;
      TextView goNowBoothTitle = ViewBindings.findChildViewById(rootView, id);
      if (goNowBoothTitle == null) {
        break missingId;
      }

      id = R.id.go_now_destination_counter;
      TextView goNowDestinationCounter = ViewBindings.findChildViewById(rootView, id);
      if (goNowDestinationCounter == null) {
        break missingId;
      }

      id = R.id.go_now_destination_counter_container;
      LinearLayout goNowDestinationCounterContainer = ViewBindings.findChildViewById(rootView, id);
      if (goNowDestinationCounterContainer == null) {
        break missingId;
      }

      id = R.id.go_now_destination_title;
      TextView goNowDestinationTitle = ViewBindings.findChildViewById(rootView, id);
      if (goNowDestinationTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, even when all four
      // children were found.
      return new FloorPlanNavigationPanelBinding((LinearLayout) rootView, goNowBoothTitle,
          goNowDestinationCounter, goNowDestinationCounterContainer, goNowDestinationTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
