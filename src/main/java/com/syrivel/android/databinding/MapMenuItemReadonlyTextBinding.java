/*
 * Binds a read-only map menu item: a LinearLayout root holding one TextView found under the
 * text_button ID. The inflate overloads create the tree and delegate to bind. bind throws a
 * NullPointerException naming the ID if that TextView is absent.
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

public final class MapMenuItemReadonlyTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textButton;

  private MapMenuItemReadonlyTextBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textButton) {
    this.rootView = rootView;
    this.textButton = textButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapMenuItemReadonlyTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapMenuItemReadonlyTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view; the parent only supplies layout
    // params. addView below attaches the root when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.map_menu_item_readonly_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapMenuItemReadonlyTextBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup the labelled block has one failure exit: break jumps to the error code
    // with id still set to text_button.
    missingId: {
      id = R.id.text_button;
      TextView textButton = ViewBindings.findChildViewById(rootView, id);
      if (textButton == null) {
        break missingId;
      }

      // Casting the root to LinearLayout assumes the layout's top element is one; otherwise
      // ClassCastException is thrown.
      return new MapMenuItemReadonlyTextBinding((LinearLayout) rootView, textButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
