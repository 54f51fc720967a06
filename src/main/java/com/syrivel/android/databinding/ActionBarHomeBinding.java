/*
 * Binds the action_bar_home layout: a LinearLayout root holding a logo, a title, a notification
 * bell, a notification count and a frame for the notification views. inflate creates the view tree
 * and passes it to bind, which resolves each child by id in a fixed order. bind throws a
 * NullPointerException naming the first missing id. The root itself is exposed twice, through
 * getRoot and as actionBarView.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrivel.android.R;

public final class ActionBarHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView actionBarLogo;

  @NonNull
  public final TextView actionBarNotificationBell;

  @NonNull
  public final TextView actionBarTitle;

  /**
   * Not a child view: bind fills this with the root LinearLayout, the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout actionBarView;

  @NonNull
  public final TextView notificationCountView;

  @NonNull
  public final FrameLayout notificationViewActionBar;

  private ActionBarHomeBinding(@NonNull LinearLayout rootView, @NonNull ImageView actionBarLogo,
      @NonNull TextView actionBarNotificationBell, @NonNull TextView actionBarTitle,
      @NonNull LinearLayout actionBarView, @NonNull TextView notificationCountView,
      @NonNull FrameLayout notificationViewActionBar) {
    this.rootView = rootView;
    this.actionBarLogo = actionBarLogo;
    this.actionBarNotificationBell = actionBarNotificationBell;
    this.actionBarTitle = actionBarTitle;
    this.actionBarView = actionBarView;
    this.notificationCountView = notificationCountView;
    this.notificationViewActionBar = notificationViewActionBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBarHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionBarHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout params here; it is attached in the next step when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.action_bar_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionBarHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores the id it is about to look up, so a break leaves the failing id for the
    // message after the block.
    missingId: {
      id = R.id.action_bar_logo;
      ImageView actionBarLogo = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLogo == null) {
        break missingId;
      }

      id = R.id.action_bar_notification_bell;
      TextView actionBarNotificationBell = ViewBindings.findChildViewById(rootView, id);
      if (actionBarNotificationBell == null) {
        break missingId;
      }

      id = R.id.action_bar_title;
      TextView actionBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionBarTitle == null) {
        break missingId;
      }

      // No lookup or null check here: the root itself is cast, so a root of another type fails
      // with ClassCastException rather than the missing-view error.
      LinearLayout actionBarView = (LinearLayout) rootView;

      id = R.id.notification_count_view;
      TextView notificationCountView = ViewBindings.findChildViewById(rootView, id);
      if (notificationCountView == null) {
        break missingId;
      }

      id = R.id.notification_view_action_bar;
      FrameLayout notificationViewActionBar = ViewBindings.findChildViewById(rootView, id);
      if (notificationViewActionBar == null) {
        break missingId;
      }

      return new ActionBarHomeBinding((LinearLayout) rootView, actionBarLogo,
          actionBarNotificationBell, actionBarTitle, actionBarView, notificationCountView,
          notificationViewActionBar);
    }
    // Resolves the numeric id to its full resource name so the message shows which view was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
