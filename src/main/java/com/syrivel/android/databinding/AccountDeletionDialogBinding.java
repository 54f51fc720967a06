/*
 * Holds typed references to the views of the account_deletion_dialog layout, a loading indicator
 * and a message text, under a ConstraintLayout root. inflate builds the layout and hands it to
 * bind. bind looks up each child by id and fails fast with a NullPointerException naming the first
 * id it cannot find, so a binding only exists when every view is present.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.syrivel.android.R;

public final class AccountDeletionDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircularProgressIndicator acccountDeletionLoadingIndicator;

  @NonNull
  public final TextView accountDeletionMessage;

  private AccountDeletionDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircularProgressIndicator acccountDeletionLoadingIndicator,
      @NonNull TextView accountDeletionMessage) {
    this.rootView = rootView;
    this.acccountDeletionLoadingIndicator = acccountDeletionLoadingIndicator;
    this.accountDeletionMessage = accountDeletionMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountDeletionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountDeletionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params; attaching is
    // done below, so passing true requires a non-null parent.
    View root = inflater.inflate(R.layout.account_deletion_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountDeletionDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is assigned before each lookup, so breaking out of this block leaves it holding the id of
    // the view that was missing.
    missingId: {
      id = R.id.acccount_deletion_loading_indicator;
      CircularProgressIndicator acccountDeletionLoadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (acccountDeletionLoadingIndicator == null) {
        break missingId;
      }

      id = R.id.account_deletion_message;
      TextView accountDeletionMessage = ViewBindings.findChildViewById(rootView, id);
      if (accountDeletionMessage == null) {
        break missingId;
      }

      return new AccountDeletionDialogBinding((ConstraintLayout) rootView,
          acccountDeletionLoadingIndicator, accountDeletionMessage);
    }
    // getResourceName turns the numeric id into its readable resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
