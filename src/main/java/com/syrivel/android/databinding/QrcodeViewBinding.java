/*
 * Binds the qrcode_view layout, a RelativeLayout root holding a SurfaceView preview and a
 * ViewfinderView. inflate builds the tree and passes it to bind. bind looks up the two children by
 * id and returns the holder, or throws a NullPointerException with the missing id.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrivel.android.R;
import com.syrivel.features.qrcode.presentation.zxing.ViewfinderView;

public final class QrcodeViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A SurfaceView's drawing surface is created separately through its SurfaceHolder callbacks, so
   * it is not ready to draw on just because the binding exists.
   */
  @NonNull
  public final SurfaceView cameraViewPreviewView;

  @NonNull
  public final ViewfinderView cameraViewViewfinderView;

  private QrcodeViewBinding(@NonNull RelativeLayout rootView,
      @NonNull SurfaceView cameraViewPreviewView,
      @NonNull ViewfinderView cameraViewViewfinderView) {
    this.rootView = rootView;
    this.cameraViewPreviewView = cameraViewPreviewView;
    this.cameraViewViewfinderView = cameraViewViewfinderView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QrcodeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QrcodeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qrcode_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QrcodeViewBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      // The preview is checked first, so if both children are missing, only
      // camera_view_preview_view is named in the exception.
      id = R.id.camera_view_preview_view;
      SurfaceView cameraViewPreviewView = ViewBindings.findChildViewById(rootView, id);
      if (cameraViewPreviewView == null) {
        break missingId;
      }

      id = R.id.camera_view_viewfinder_view;
      // A view of a class other than ViewfinderView under this id throws ClassCastException at
      // this assignment instead of breaking out.
      ViewfinderView cameraViewViewfinderView = ViewBindings.findChildViewById(rootView, id);
      if (cameraViewViewfinderView == null) {
        break missingId;
      }

      return new QrcodeViewBinding((RelativeLayout) rootView, cameraViewPreviewView,
          cameraViewViewfinderView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
