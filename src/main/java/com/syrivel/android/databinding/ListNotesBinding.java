/*
 * Typed holder for the views of the list_notes layout. Either inflate overload builds the view
 * tree and passes its root to bind. bind looks up the two required children and wraps them,
 * together with the root, in a new instance. The root RelativeLayout is also exposed as
 * datalistItemFrame, so those two fields point at one object. If a required child is absent, bind
 * throws a NullPointerException naming that id rather than returning a partial binding.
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

public final class ListNotesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView: bind casts the root once and passes it for both.
   */
  @NonNull
  public final RelativeLayout datalistItemFrame;

  @NonNull
  public final LinearLayout dbOpenDetailsView;

  @NonNull
  public final View startBarView;

  /**
   * Private, so instances come only from bind, which has already found every argument.
   */
  private ListNotesBinding(@NonNull RelativeLayout rootView,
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
  public static ListNotesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets its layout params; attachToRoot stays false and
    // the addView below does the attaching, so passing true requires a non-null parent.
    View root = inflater.inflate(R.layout.list_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListNotesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id before searching, so a break leaves id holding the view that
    // failed. For example, with db_openDetailsView present but start_bar_view absent, id ends as
    // R.id.start_bar_view and the thrown message names it.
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

      return new ListNotesBinding((RelativeLayout) rootView, datalistItemFrame, dbOpenDetailsView,
          startBarView);
    }
    // Resolves the numeric id to its resource name so the error reads as a layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
