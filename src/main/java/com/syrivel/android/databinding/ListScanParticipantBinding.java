/*
 * Binds the list_scan_participant layout to typed fields. inflate creates the view tree and calls
 * bind. bind casts the root to RelativeLayout, looks up db_openDetailsView and start_bar_view, and
 * builds the binding only when both are found. The root itself serves as datalistItemFrame. If
 * either child is missing, bind throws a NullPointerException whose message carries the missing
 * id's resource name.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrivel.android.R;

public final class ListScanParticipantBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the root view, the same reference as rootView.
   */
  @NonNull
  public final RelativeLayout datalistItemFrame;

  @NonNull
  public final LinearLayout dbOpenDetailsView;

  @NonNull
  public final View startBarView;

  private ListScanParticipantBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout datalistItemFrame, @NonNull LinearLayout dbOpenDetailsView,
      @NonNull View startBarView) {
    this.rootView = rootView;
    this.datalistItemFrame = datalistItemFrame;
    this.dbOpenDetailsView = dbOpenDetailsView;
    this.startBarView = startBarView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListScanParticipantBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListScanParticipantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching happens only through the addView call below, so
    // a true attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.list_scan_participant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListScanParticipantBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in field order and stop at the first miss; id keeps that miss's id for the
    // message after the block.
    missingId: {
      RelativeLayout datalistItemFrame = (RelativeLayout) rootView;

      id = R.id.db_openDetailsView;
      LinearLayout dbOpenDetailsView = ViewBindings.findChildViewById(rootView, id);
      if (dbOpenDetailsView == null) {
        break missingId;
      }

      id = R.id.start_bar_view;
      View startBarView = ViewBindings.findChildViewById(rootView, id);
      if (startBarView == null) {
        break missingId;
      }

      return new ListScanParticipantBinding((RelativeLayout) rootView, datalistItemFrame,
          dbOpenDetailsView, startBarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
