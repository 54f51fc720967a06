/*
 * Holds typed references to the views of the onboarding_notification layout. inflate builds the
 * tree and hands its root to bind, which checks for the button and the image by id before creating
 * the holder. The root is stored twice, as rootView and as layout_2, and both are the same
 * ConstraintLayout. Lookup stops at the first missing view and throws a NullPointerException
 * naming its id.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.syrivel.android.R;

public final class OnboardingNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root, kept as a public field so callers can reach the root without calling
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout layout_2;

  @NonNull
  public final MaterialButton notificationButtonYes;

  @NonNull
  public final AppCompatImageView notificationImage;

  private OnboardingNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout2, @NonNull MaterialButton notificationButtonYes,
      @NonNull AppCompatImageView notificationImage) {
    this.rootView = rootView;
    this.layout_2 = layout2;
    this.notificationButtonYes = notificationButtonYes;
    this.notificationImage = notificationImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here; a true attachToParent with a null parent makes
    // addView throw.
    View root = inflater.inflate(R.layout.onboarding_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingNotificationBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException even when both children exist. The root is taken directly rather than
      // found by id, because findChildViewById searches only below the view it is given.
      ConstraintLayout layout2 = (ConstraintLayout) rootView;

      id = R.id.notification_button_yes;
      MaterialButton notificationButtonYes = ViewBindings.findChildViewById(rootView, id);
      if (notificationButtonYes == null) {
        break missingId;
      }

      id = R.id.notification_image;
      AppCompatImageView notificationImage = ViewBindings.findChildViewById(rootView, id);
      if (notificationImage == null) {
        break missingId;
      }

      return new OnboardingNotificationBinding((ConstraintLayout) rootView, layout2,
          notificationButtonYes, notificationImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
