/*
 * Binds the custom progress dialog layout, a LinearLayout root holding a title TextView and a
 * message TextView, to typed fields. inflate creates the tree, and bind looks up both texts and
 * throws an exception that names the first one not found.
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

public final class LayoutCustomProgressDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView progressDialogMessage;

  @NonNull
  public final TextView progressDialogTitle;

  private LayoutCustomProgressDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView progressDialogMessage, @NonNull TextView progressDialogTitle) {
    this.rootView = rootView;
    this.progressDialogMessage = progressDialogMessage;
    this.progressDialogTitle = progressDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so parent only supplies layout parameters; the branch below
    // adds the root, and with attachToParent true a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_custom_progress_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomProgressDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The message is searched before the title, so a layout lacking both reports
    // progress_dialog_message; id is reassigned before each lookup to make that report possible.
    missingId: {
      id = R.id.progress_dialog_message;
      TextView progressDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (progressDialogMessage == null) {
        break missingId;
      }

      id = R.id.progress_dialog_title;
      TextView progressDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (progressDialogTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after both lookups have
      // succeeded.
      return new LayoutCustomProgressDialogBinding((LinearLayout) rootView, progressDialogMessage,
          progressDialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
