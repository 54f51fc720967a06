/*
 * Binds clearable_edittext_layout, a RelativeLayout root holding a Button and an EditText. Both
 * inflate overloads go through bind, which requires both children. The binding only holds
 * references and sets no listeners, so making the button clear the field is left to the caller.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrivel.android.R;

public final class ClearableEdittextLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button clearableButtonClear;

  @NonNull
  public final EditText clearableEdit;

  private ClearableEdittextLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull Button clearableButtonClear, @NonNull EditText clearableEdit) {
    this.rootView = rootView;
    this.clearableButtonClear = clearableButtonClear;
    this.clearableEdit = clearableEdit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClearableEdittextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClearableEdittextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by the explicit addView, not by the inflater, so bind receives the layout
    // root.
    View root = inflater.inflate(R.layout.clearable_edittext_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClearableEdittextLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // The button is looked up first, so if both views are absent the error names
    // clearable_button_clear.
    missingId: {
      id = R.id.clearable_button_clear;
      Button clearableButtonClear = ViewBindings.findChildViewById(rootView, id);
      if (clearableButtonClear == null) {
        break missingId;
      }

      id = R.id.clearable_edit;
      EditText clearableEdit = ViewBindings.findChildViewById(rootView, id);
      if (clearableEdit == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws ClassCastException.
      return new ClearableEdittextLayoutBinding((RelativeLayout) rootView, clearableButtonClear,
          clearableEdit);
    }
    // Builds the message from the resource name of whichever id was being looked up when the block
    // was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
