/*
 * Binds the policy_setting_activity layout: a LinearLayout root with a content FrameLayout, a
 * header text and a footer text. inflate creates the tree and forwards its root to bind. bind
 * finds the three children by id in order and builds the holder, or throws a NullPointerException
 * naming the first missing id.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrivel.android.R;

public final class PolicySettingActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as FrameLayout, so callers can add child views to it directly.
   */
  @NonNull
  public final FrameLayout policyContent;

  @NonNull
  public final TextView policySettingFooter;

  @NonNull
  public final TextView policySettingHeader;

  private PolicySettingActivityBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout policyContent, @NonNull TextView policySettingFooter,
      @NonNull TextView policySettingHeader) {
    this.rootView = rootView;
    this.policyContent = policyContent;
    this.policySettingFooter = policySettingFooter;
    this.policySettingHeader = policySettingHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PolicySettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PolicySettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params; attaching happens in the addView below, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.policy_setting_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PolicySettingActivityBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      // If policy_content is absent, id stays R.id.policy_content and the footer and header are
      // never looked up.
      id = R.id.policy_content;
      FrameLayout policyContent = ViewBindings.findChildViewById(rootView, id);
      if (policyContent == null) {
        break missingId;
      }

      id = R.id.policy_setting_footer;
      TextView policySettingFooter = ViewBindings.findChildViewById(rootView, id);
      if (policySettingFooter == null) {
        break missingId;
      }

      id = R.id.policy_setting_header;
      TextView policySettingHeader = ViewBindings.findChildViewById(rootView, id);
      if (policySettingHeader == null) {
        break missingId;
      }

      // The cast to LinearLayout occurs only after all three children are found, so a root of
      // another type throws ClassCastException here.
      return new PolicySettingActivityBinding((LinearLayout) rootView, policyContent,
          policySettingFooter, policySettingHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
