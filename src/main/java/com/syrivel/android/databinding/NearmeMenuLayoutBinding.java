/*
 * Binds a layout whose only view is an ImageView root with no named children, so the binding
 * exposes nothing beyond getRoot. inflate builds the view, and bind casts it without any lookup.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrivel.android.R;

public final class NearmeMenuLayoutBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private NearmeMenuLayoutBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static NearmeMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NearmeMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attaching happens below when attachToParent is true, and
    // then parent must be non-null.
    View root = inflater.inflate(R.layout.nearme_menu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NearmeMenuLayoutBinding bind(@NonNull View rootView) {
    // A null root fails here with a named exception; a root that is not an ImageView fails at the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new NearmeMenuLayoutBinding((ImageView) rootView);
  }
}
