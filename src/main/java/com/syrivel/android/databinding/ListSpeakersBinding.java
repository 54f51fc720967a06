/*
 * Typed holder for the list_speakers layout, which adds a required ImageView to the same root and
 * children shape as the other list bindings shown. inflate builds the tree and passes it to bind.
 * bind casts the root to RelativeLayout, then looks up db_openDetailsView, iconSpeaker and
 * start_bar_view in that order. Only when all three are found does it build the binding, with the
 * root reused as datalistItemFrame; otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrivel.android.R;

public final class ListSpeakersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same view as rootView, not a child lookup.
   */
  @NonNull
  public final RelativeLayout datalistItemFrame;

  @NonNull
  public final LinearLayout dbOpenDetailsView;

  /**
   * Found by R.id.iconSpeaker; the assignment in bind fails with a ClassCastException if that view
   * is not an ImageView.
   */
  @NonNull
  public final ImageView iconSpeaker;

  @NonNull
  public final View startBarView;

  private ListSpeakersBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout datalistItemFrame, @NonNull LinearLayout dbOpenDetailsView,
      @NonNull ImageView iconSpeaker, @NonNull View startBarView) {
    this.rootView = rootView;
    this.datalistItemFrame = datalistItemFrame;
    this.dbOpenDetailsView = dbOpenDetailsView;
    this.iconSpeaker = iconSpeaker;
    this.startBarView = startBarView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListSpeakersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListSpeakersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is left to addView below, which needs
    // parent non-null.
    View root = inflater.inflate(R.layout.list_speakers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListSpeakersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups stop at the first miss: if iconSpeaker is absent, id stays R.id.iconSpeaker,
    // start_bar_view is never searched, and the message after the block names iconSpeaker.
    missingId: {
      RelativeLayout datalistItemFrame = (RelativeLayout) rootView;

      id = R.id.db_openDetailsView;
      LinearLayout dbOpenDetailsView = ViewBindings.findChildViewById(rootView, id);
      if (dbOpenDetailsView == null) {
        break missingId;
      }

      id = R.id.iconSpeaker;
      ImageView iconSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (iconSpeaker == null) {
        break missingId;
      }

      id = R.id.start_bar_view;
      View startBarView = ViewBindings.findChildViewById(rootView, id);
      if (startBarView == null) {
        break missingId;
      }

      return new ListSpeakersBinding((RelativeLayout) rootView, datalistItemFrame,
          dbOpenDetailsView, iconSpeaker, startBarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
