/*
 * Binds the activity_location_search layout, whose root LinearLayout is also the only named view.
 * locationSearchViewContainer and getRoot refer to one object, and bind resolves no children.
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

public final class ActivityLocationSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout locationSearchViewContainer;

  private ActivityLocationSearchBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout locationSearchViewContainer) {
    this.rootView = rootView;
    this.locationSearchViewContainer = locationSearchViewContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, supplies layout params during inflation; with attachToParent true the
    // view is added next, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_location_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationSearchBinding bind(@NonNull View rootView) {
    // Casting null would not fail, so this check is what stops a binding from holding null views.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with ClassCastException.
    LinearLayout locationSearchViewContainer = (LinearLayout) rootView;

    return new ActivityLocationSearchBinding((LinearLayout) rootView, locationSearchViewContainer);
  }
}
