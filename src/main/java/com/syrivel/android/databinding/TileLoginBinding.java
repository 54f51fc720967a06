/*
 * Gives typed access to the tile_login layout, whose root is a ConstraintLayout. bind looks up
 * avatar, loginBtn and user by id in that order and takes loginLayout from the root itself. It
 * throws a NullPointerException naming the first id not found. inflate creates the layout and
 * defers to bind.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrivel.android.R;

public final class TileLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView avatar;

  @NonNull
  public final AppCompatTextView loginBtn;

  /**
   * Same object as getRoot(), set by casting the root in bind.
   */
  @NonNull
  public final ConstraintLayout loginLayout;

  @NonNull
  public final AppCompatTextView user;

  private TileLoginBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView avatar,
      @NonNull AppCompatTextView loginBtn, @NonNull ConstraintLayout loginLayout,
      @NonNull AppCompatTextView user) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.loginBtn = loginBtn;
    this.loginLayout = loginLayout;
    this.user = user;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TileLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TileLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When given, parent shapes the root's layout params. addView on it runs only when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.tile_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TileLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so a break leaves it on the failing view. For example, a
      // layout without login_btn yields a message naming login_btn, and user is never searched.
      id = R.id.avatar;
      AppCompatImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.login_btn;
      AppCompatTextView loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      // Cast between lookups: a root that is not a ConstraintLayout throws ClassCastException here
      // once avatar and loginBtn are found, before user is looked up.
      ConstraintLayout loginLayout = (ConstraintLayout) rootView;

      id = R.id.user;
      AppCompatTextView user = ViewBindings.findChildViewById(rootView, id);
      if (user == null) {
        break missingId;
      }

      return new TileLoginBinding((ConstraintLayout) rootView, avatar, loginBtn, loginLayout, user);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
