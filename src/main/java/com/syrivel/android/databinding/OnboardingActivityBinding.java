/*
 * Binds the views of the onboarding_activity layout to typed fields. inflate creates the view tree
 * from that layout, optionally adds it to a parent, and passes the root to bind. bind looks up six
 * child views by id and builds the holder. Every field is set once in the private constructor, so
 * a binding can only come from inflate or bind. A missing child makes bind throw a
 * NullPointerException naming that id, and a root that is not a ConstraintLayout fails its cast.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.syrivel.android.R;

public final class OnboardingActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout onboardingActivityNavigator;

  @NonNull
  public final ViewPager2 onboardingActivityPager;

  @NonNull
  public final Button onboardingButtonGetStarted;

  @NonNull
  public final Button onboardingButtonNext;

  @NonNull
  public final TabLayout onboardingDots;

  /**
   * Typed as plain View, so callers get only View methods from it unless they cast.
   */
  @NonNull
  public final View onboardingProgress;

  private OnboardingActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout onboardingActivityNavigator,
      @NonNull ViewPager2 onboardingActivityPager, @NonNull Button onboardingButtonGetStarted,
      @NonNull Button onboardingButtonNext, @NonNull TabLayout onboardingDots,
      @NonNull View onboardingProgress) {
    this.rootView = rootView;
    this.onboardingActivityNavigator = onboardingActivityNavigator;
    this.onboardingActivityPager = onboardingActivityPager;
    this.onboardingButtonGetStarted = onboardingButtonGetStarted;
    this.onboardingButtonNext = onboardingButtonNext;
    this.onboardingDots = onboardingDots;
    this.onboardingProgress = onboardingProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is not attached
   * anywhere.
   */
  @NonNull
  public static OnboardingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so it can supply layout params for the root; attaching is left to the
    // addView below, which throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.onboarding_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingActivityBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // Lookups run in a fixed order and stop at the first null, so only the first missing id is
    // reported. For example, if the pager is absent, id still holds R.id.onboarding_activity_pager
    // when the break jumps past the block.
    missingId: {
      id = R.id.onboarding_activity_navigator;
      ConstraintLayout onboardingActivityNavigator = ViewBindings.findChildViewById(rootView, id);
      if (onboardingActivityNavigator == null) {
        break missingId;
      }

      id = R.id.onboarding_activity_pager;
      ViewPager2 onboardingActivityPager = ViewBindings.findChildViewById(rootView, id);
      if (onboardingActivityPager == null) {
        break missingId;
      }

      id = R.id.onboarding_button_get_started;
      Button onboardingButtonGetStarted = ViewBindings.findChildViewById(rootView, id);
      if (onboardingButtonGetStarted == null) {
        break missingId;
      }

      id = R.id.onboarding_button_next;
      Button onboardingButtonNext = ViewBindings.findChildViewById(rootView, id);
      if (onboardingButtonNext == null) {
        break missingId;
      }

      id = R.id.onboarding_dots;
      TabLayout onboardingDots = ViewBindings.findChildViewById(rootView, id);
      if (onboardingDots == null) {
        break missingId;
      }

      id = R.id.onboarding_progress;
      View onboardingProgress = ViewBindings.findChildViewById(rootView, id);
      if (onboardingProgress == null) {
        break missingId;
      }

      // The root cast happens only after every child is found, so a root of another type that has
      // all six children throws ClassCastException here.
      return new OnboardingActivityBinding((ConstraintLayout) rootView,
          onboardingActivityNavigator, onboardingActivityPager, onboardingButtonGetStarted,
          onboardingButtonNext, onboardingDots, onboardingProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
