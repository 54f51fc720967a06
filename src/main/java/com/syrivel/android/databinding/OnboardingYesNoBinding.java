/*
 * Maps the onboarding_yes_no layout to typed fields for its no and yes buttons and its image.
 * inflate builds the view tree and passes it to bind. bind casts the root, then looks up the three
 * children in order, throwing a NullPointerException with the first missing id. The
 * ConstraintLayout root is exposed through both getRoot and the layout_2 field, which hold the
 * same object.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.syrivel.android.R;

public final class OnboardingYesNoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; it is the root itself, not a child found by id.
   */
  @NonNull
  public final ConstraintLayout layout_2;

  @NonNull
  public final MaterialButton onboardingButtonNo;

  @NonNull
  public final MaterialButton onboardingButtonYes;

  @NonNull
  public final ImageView onboardingImage;

  private OnboardingYesNoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout2, @NonNull MaterialButton onboardingButtonNo,
      @NonNull MaterialButton onboardingButtonYes, @NonNull ImageView onboardingImage) {
    this.rootView = rootView;
    this.layout_2 = layout2;
    this.onboardingButtonNo = onboardingButtonNo;
    this.onboardingButtonYes = onboardingButtonYes;
    this.onboardingImage = onboardingImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingYesNoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingYesNoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.onboarding_yes_no, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingYesNoBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      // The cast runs first, so a root of the wrong type fails here before any child is checked.
      ConstraintLayout layout2 = (ConstraintLayout) rootView;

      // The order is no, yes, then image. If both buttons are absent, the message names only
      // onboarding_button_no, since the first break ends the search.
      id = R.id.onboarding_button_no;
      MaterialButton onboardingButtonNo = ViewBindings.findChildViewById(rootView, id);
      if (onboardingButtonNo == null) {
        break missingId;
      }

      id = R.id.onboarding_button_yes;
      MaterialButton onboardingButtonYes = ViewBindings.findChildViewById(rootView, id);
      if (onboardingButtonYes == null) {
        break missingId;
      }

      // The same id name is used in OnboardingStaticImageBinding, but each lookup searches only
      // under the root passed to its own bind.
      id = R.id.onboarding_image;
      ImageView onboardingImage = ViewBindings.findChildViewById(rootView, id);
      if (onboardingImage == null) {
        break missingId;
      }

      return new OnboardingYesNoBinding((ConstraintLayout) rootView, layout2, onboardingButtonNo,
          onboardingButtonYes, onboardingImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
