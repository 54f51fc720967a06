/*
 * Binds the activity_fullpagead layout: a ConstraintLayout root with an advertisement image, a
 * close button image and a progress bar. inflate builds the tree and delegates to bind. bind finds
 * the three children by id in order and throws a NullPointerException naming the first one it
 * cannot find.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrivel.android.R;

public final class ActivityFullpageadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView advertisementPage;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ProgressBar fullPageAdProgress;

  private ActivityFullpageadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView advertisementPage, @NonNull ImageView closeButton,
      @NonNull ProgressBar fullPageAdProgress) {
    this.rootView = rootView;
    this.advertisementPage = advertisementPage;
    this.closeButton = closeButton;
    this.fullPageAdProgress = fullPageAdProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFullpageadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFullpageadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here so layout params come from parent, while attachment,
    // if requested, is done explicitly by addView.
    View root = inflater.inflate(R.layout.activity_fullpagead, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFullpageadBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block is exited at the first null lookup; since id was set just before it, the
    // code after the block can report exactly which view is absent.
    missingId: {
      id = R.id.advertisementPage;
      ImageView advertisementPage = ViewBindings.findChildViewById(rootView, id);
      if (advertisementPage == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.full_page_ad_progress;
      ProgressBar fullPageAdProgress = ViewBindings.findChildViewById(rootView, id);
      if (fullPageAdProgress == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the root must be a ConstraintLayout or the
      // cast throws.
      return new ActivityFullpageadBinding((ConstraintLayout) rootView, advertisementPage,
          closeButton, fullPageAdProgress);
    }
    // getResourceName converts the id to a readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
