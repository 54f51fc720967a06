/*
 * Binds the alert_exit_navigation_mode layout, giving typed access to its root LinearLayout, three
 * nested LinearLayouts and three TextViews. Callers either inflate the layout through an inflate
 * overload or call bind on a view that is already inflated; both paths end in bind. bind resolves
 * the six children by id in a fixed order and fails on the first one it cannot find. Every field
 * is final and set once in the private constructor, so a binding keeps pointing at the view tree
 * it was built from.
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

public final class AlertExitNavigationModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout alertExitNavigationBackground;

  @NonNull
  public final LinearLayout alertExitNavigationModeYes;

  @NonNull
  public final TextView alertExitNavigationModeYesButtonNo;

  @NonNull
  public final LinearLayout alertExitNavigationModeYesVisited;

  @NonNull
  public final TextView alertExitNavigationModeYesVisitedButtonYes;

  @NonNull
  public final TextView exitNavigationTitle;

  private AlertExitNavigationModeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout alertExitNavigationBackground,
      @NonNull LinearLayout alertExitNavigationModeYes,
      @NonNull TextView alertExitNavigationModeYesButtonNo,
      @NonNull LinearLayout alertExitNavigationModeYesVisited,
      @NonNull TextView alertExitNavigationModeYesVisitedButtonYes,
      @NonNull TextView exitNavigationTitle) {
    this.rootView = rootView;
    this.alertExitNavigationBackground = alertExitNavigationBackground;
    this.alertExitNavigationModeYes = alertExitNavigationModeYes;
    this.alertExitNavigationModeYesButtonNo = alertExitNavigationModeYesButtonNo;
    this.alertExitNavigationModeYesVisited = alertExitNavigationModeYesVisited;
    this.alertExitNavigationModeYesVisitedButtonYes = alertExitNavigationModeYesVisitedButtonYes;
    this.exitNavigationTitle = exitNavigationTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertExitNavigationModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller adds getRoot() to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertExitNavigationModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; the addView below does it, so bind always works on
    // the layout's root.
    View root = inflater.inflate(R.layout.alert_exit_navigation_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertExitNavigationModeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Lookups run in this order: background, yes container, its No text, visited container, its
    // Yes text, title. The block exits at the first null, so only the earliest missing view is
    // reported. Example: a layout lacking both the visited container and the title reports the
    // visited container's id.
    missingId: {
      id = R.id.alert_exit_navigation_background;
      LinearLayout alertExitNavigationBackground = ViewBindings.findChildViewById(rootView, id);
      if (alertExitNavigationBackground == null) {
        break missingId;
      }

      id = R.id.alert_exit_navigation_mode_yes;
      LinearLayout alertExitNavigationModeYes = ViewBindings.findChildViewById(rootView, id);
      if (alertExitNavigationModeYes == null) {
        break missingId;
      }

      id = R.id.alert_exit_navigation_mode_yes_button_no;
      // The lookup searches beneath rootView as a whole, so this TextView is found whether it sits
      // directly under the root or inside one of the containers found above.
      TextView alertExitNavigationModeYesButtonNo = ViewBindings.findChildViewById(rootView, id);
      if (alertExitNavigationModeYesButtonNo == null) {
        break missingId;
      }

      id = R.id.alert_exit_navigation_mode_yes_visited;
      LinearLayout alertExitNavigationModeYesVisited = ViewBindings.findChildViewById(rootView, id);
      if (alertExitNavigationModeYesVisited == null) {
        break missingId;
      }

      id = R.id.alert_exit_navigation_mode_yes_visited_button_yes;
      TextView alertExitNavigationModeYesVisitedButtonYes = ViewBindings.findChildViewById(rootView, id);
      if (alertExitNavigationModeYesVisitedButtonYes == null) {
        break missingId;
      }

      id = R.id.exit_navigation_title;
      TextView exitNavigationTitle = ViewBindings.findChildViewById(rootView, id);
      if (exitNavigationTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, or a ClassCastException is thrown.
      return new AlertExitNavigationModeBinding((LinearLayout) rootView,
          alertExitNavigationBackground, alertExitNavigationModeYes,
          alertExitNavigationModeYesButtonNo, alertExitNavigationModeYesVisited,
          alertExitNavigationModeYesVisitedButtonYes, exitNavigationTitle);
    }
    // getResourceName turns the int id into its package:type/entry name so the message names the
    // view. It throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
