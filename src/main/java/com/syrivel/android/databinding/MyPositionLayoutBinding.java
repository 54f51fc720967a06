/*
 * Binds the my-position layout, whose root is a LinearLayoutInterceptTouchEvent containing a
 * position TextView. The root is also exposed as myPosition. bind's only lookup is
 * position_textview, and it throws a NullPointerException with that ID's name if the view is
 * absent.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrivel.android.R;
import com.syrivel.infrastructure.android.view.LinearLayoutInterceptTouchEvent;

public final class MyPositionLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutInterceptTouchEvent rootView;

  /**
   * Refers to the same view as rootView, since the constructor receives it for both.
   */
  @NonNull
  public final LinearLayoutInterceptTouchEvent myPosition;

  @NonNull
  public final TextView positionTextview;

  private MyPositionLayoutBinding(@NonNull LinearLayoutInterceptTouchEvent rootView,
      @NonNull LinearLayoutInterceptTouchEvent myPosition, @NonNull TextView positionTextview) {
    this.rootView = rootView;
    this.myPosition = myPosition;
    this.positionTextview = positionTextview;
  }

  @Override
  @NonNull
  public LinearLayoutInterceptTouchEvent getRoot() {
    return rootView;
  }

  @NonNull
  public static MyPositionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyPositionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.my_position_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyPositionLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any ID is assigned, so a wrong root type throws ClassCastException
      // rather than the missing-view error. id is still assigned on every path to the message,
      // because only the later lookup can break.
      LinearLayoutInterceptTouchEvent myPosition = (LinearLayoutInterceptTouchEvent) rootView;

      id = R.id.position_textview;
      TextView positionTextview = ViewBindings.findChildViewById(rootView, id);
      if (positionTextview == null) {
        break missingId;
      }

      // myPosition is passed twice because it serves as both the root and the named field.
      return new MyPositionLayoutBinding(myPosition, myPosition, positionTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
