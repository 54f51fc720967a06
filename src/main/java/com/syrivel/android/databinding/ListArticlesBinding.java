/*
 * Binds the article list row layout: a RelativeLayout root, a details LinearLayout and a start bar
 * view. inflate builds the row, and bind finds the two children by id and throws an exception that
 * names the first one missing. The root itself is exposed as datalistItemFrame as well as through
 * getRoot.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrivel.android.R;

public final class ListArticlesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout datalistItemFrame;

  @NonNull
  public final LinearLayout dbOpenDetailsView;

  @NonNull
  public final View startBarView;

  private ListArticlesBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout datalistItemFrame, @NonNull LinearLayout dbOpenDetailsView,
      @NonNull View startBarView) {
    this.rootView = rootView;
    this.datalistItemFrame = datalistItemFrame;
    this.dbOpenDetailsView = dbOpenDetailsView;
    this.startBarView = startBarView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListArticlesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListArticlesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout parameters; attaching is done below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.list_articles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListArticlesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root is cast rather than searched for, so this field and getRoot are the same object,
      // and a root of another type throws ClassCastException before any lookup.
      RelativeLayout datalistItemFrame = (RelativeLayout) rootView;

      // Assigning id before each search lets the code after the block name the missing view;
      // db_openDetailsView is reported over start_bar_view when both are absent.
      id = R.id.db_openDetailsView;
      LinearLayout dbOpenDetailsView = ViewBindings.findChildViewById(rootView, id);
      if (dbOpenDetailsView == null) {
        break missingId;
      }

      id = R.id.start_bar_view;
      View startBarView = ViewBindings.findChildViewById(rootView, id);
      if (startBarView == null) {
        break missingId;
      }

      return new ListArticlesBinding((RelativeLayout) rootView, datalistItemFrame, dbOpenDetailsView,
          startBarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
