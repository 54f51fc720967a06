/*
 * Binds a near-me icon layout that is inflated straight into a caller-supplied parent, so the
 * parent itself becomes the binding's root. The only child looked up is near_me_icon.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrivel.android.R;

public final class NearmeIconLayoutBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever view was passed to bind, such as the parent
   * from inflate.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView nearMeIcon;

  private NearmeIconLayoutBinding(@NonNull View rootView, @NonNull ImageView nearMeIcon) {
    this.rootView = rootView;
    this.nearMeIcon = nearMeIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NearmeIconLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why bind receives
    // parent rather than the inflated result. The icon is then found among parent's descendants.
    inflater.inflate(R.layout.nearme_icon_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static NearmeIconLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.near_me_icon;
      ImageView nearMeIcon = ViewBindings.findChildViewById(rootView, id);
      if (nearMeIcon == null) {
        break missingId;
      }

      return new NearmeIconLayoutBinding(rootView, nearMeIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
