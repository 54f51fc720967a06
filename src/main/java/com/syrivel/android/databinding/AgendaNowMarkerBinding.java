/*
 * Binds a layout that has no child ids to resolve: its only field, mainLayoutNowMarker, is the
 * LinearLayout root itself.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrivel.android.R;

public final class AgendaNowMarkerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mainLayoutNowMarker;

  private AgendaNowMarkerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mainLayoutNowMarker) {
    this.rootView = rootView;
    this.mainLayoutNowMarker = mainLayoutNowMarker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgendaNowMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation; the root has no parent until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgendaNowMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.agenda_now_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgendaNowMarkerBinding bind(@NonNull View rootView) {
    // No lookup runs here, so this explicit check is the only guard against a null argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Same object as rootView, so getRoot and mainLayoutNowMarker return the same view; a root
    // that is not a LinearLayout fails this cast.
    LinearLayout mainLayoutNowMarker = (LinearLayout) rootView;

    return new AgendaNowMarkerBinding((LinearLayout) rootView, mainLayoutNowMarker);
  }
}
