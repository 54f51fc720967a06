/*
 * Holds typed references to the eight views of the policy_activity layout, whose root is a
 * CoordinatorLayout. These are a continue button, a container with an icon and an information
 * text, footer, main and title texts, and a toolbar. inflate builds the tree, optionally attaches
 * it to a parent, and passes it to bind. bind looks up each child by id in a fixed order and
 * returns a new holder once all eight are found. Otherwise it throws a NullPointerException naming
 * the first id it could not find.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrivel.android.R;

public final class PolicyActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatButton policyButtonContinue;

  @NonNull
  public final LinearLayout policyCheckboxAppContainer;

  @NonNull
  public final ImageView policyCheckboxAppUserIcon;

  @NonNull
  public final TextView policyCheckboxAppUserInformation;

  @NonNull
  public final TextView policySettingFooter;

  @NonNull
  public final TextView policyTextMain;

  @NonNull
  public final TextView policyTextTitle;

  /**
   * This is the androidx.appcompat Toolbar, not android.widget.Toolbar, which matches the type
   * AppCompatActivity.setSupportActionBar takes.
   */
  @NonNull
  public final Toolbar toolbar;

  private PolicyActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatButton policyButtonContinue,
      @NonNull LinearLayout policyCheckboxAppContainer,
      @NonNull ImageView policyCheckboxAppUserIcon,
      @NonNull TextView policyCheckboxAppUserInformation, @NonNull TextView policySettingFooter,
      @NonNull TextView policyTextMain, @NonNull TextView policyTextTitle,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.policyButtonContinue = policyButtonContinue;
    this.policyCheckboxAppContainer = policyCheckboxAppContainer;
    this.policyCheckboxAppUserIcon = policyCheckboxAppUserIcon;
    this.policyCheckboxAppUserInformation = policyCheckboxAppUserInformation;
    this.policySettingFooter = policySettingFooter;
    this.policyTextMain = policyTextMain;
    this.policyTextTitle = policyTextTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PolicyActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent: the root gets no parent layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PolicyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets it supply layout params without attaching. The addView below
    // does the attach, and it needs parent to be non-null.
    View root = inflater.inflate(R.layout.policy_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PolicyActivityBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // With eight lookups in sequence, a layout lacking both the title and the toolbar reports only
    // policy_text_title, because that check breaks first and the toolbar is never searched.
    missingId: {
      id = R.id.policy_button_continue;
      AppCompatButton policyButtonContinue = ViewBindings.findChildViewById(rootView, id);
      if (policyButtonContinue == null) {
        break missingId;
      }

      id = R.id.policy_checkbox_app_container;
      LinearLayout policyCheckboxAppContainer = ViewBindings.findChildViewById(rootView, id);
      if (policyCheckboxAppContainer == null) {
        break missingId;
      }

      id = R.id.policy_checkbox_app_user_icon;
      ImageView policyCheckboxAppUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (policyCheckboxAppUserIcon == null) {
        break missingId;
      }

      id = R.id.policy_checkbox_app_user_information;
      TextView policyCheckboxAppUserInformation = ViewBindings.findChildViewById(rootView, id);
      if (policyCheckboxAppUserInformation == null) {
        break missingId;
      }

      // The id policy_setting_footer is also looked up by PolicySettingActivityBinding; each bind
      // searches only under the root it is given.
      id = R.id.policy_setting_footer;
      TextView policySettingFooter = ViewBindings.findChildViewById(rootView, id);
      if (policySettingFooter == null) {
        break missingId;
      }

      id = R.id.policy_text_main;
      TextView policyTextMain = ViewBindings.findChildViewById(rootView, id);
      if (policyTextMain == null) {
        break missingId;
      }

      id = R.id.policy_text_title;
      TextView policyTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (policyTextTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The CoordinatorLayout cast comes after all eight lookups, so a wrong root type is reported
      // only when every child exists.
      return new PolicyActivityBinding((CoordinatorLayout) rootView, policyButtonContinue,
          policyCheckboxAppContainer, policyCheckboxAppUserIcon, policyCheckboxAppUserInformation,
          policySettingFooter, policyTextMain, policyTextTitle, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
