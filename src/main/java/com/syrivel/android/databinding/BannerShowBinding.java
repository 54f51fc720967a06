/*
 * Binds banner_show, whose root is a ResizableLinearLayout holding a ScaleToScreenWidthImageView.
 * The root is exposed twice, as getRoot() and as bannerViewFrame, so both return the same object.
 * Both inflate overloads pass the inflated root to bind, which looks up only the image.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrivel.android.R;
import com.syrivel.android.uicomponents.common.ResizableLinearLayout;
import com.syrivel.android.uicomponents.common.ScaleToScreenWidthImageView;

public final class BannerShowBinding implements ViewBinding {
  @NonNull
  private final ResizableLinearLayout rootView;

  @NonNull
  public final ScaleToScreenWidthImageView bannerView;

  /**
   * The same object as rootView; bind assigns it from the root, not from a child lookup.
   */
  @NonNull
  public final ResizableLinearLayout bannerViewFrame;

  private BannerShowBinding(@NonNull ResizableLinearLayout rootView,
      @NonNull ScaleToScreenWidthImageView bannerView,
      @NonNull ResizableLinearLayout bannerViewFrame) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.bannerViewFrame = bannerViewFrame;
  }

  @Override
  @NonNull
  public ResizableLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.banner_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerShowBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.banner_view;
      // Only the image needs an id lookup; if it is missing, the block is left with id set to
      // banner_view.
      ScaleToScreenWidthImageView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      // Taken from rootView by cast rather than by lookup, so a root of another type throws
      // ClassCastException here, before the constructor runs.
      ResizableLinearLayout bannerViewFrame = (ResizableLinearLayout) rootView;

      return new BannerShowBinding((ResizableLinearLayout) rootView, bannerView, bannerViewFrame);
    }
    // Reached only when the image is missing, since the frame needs no lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
