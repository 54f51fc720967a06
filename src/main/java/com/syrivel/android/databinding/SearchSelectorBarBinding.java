/*
 * Gives typed access to the views of the search_selector_bar layout, whose root is a FrameLayout.
 * inflate creates the layout and passes its root to bind. bind finds four child views by id and
 * builds the binding with all fields set, or stops with a NullPointerException naming the first
 * one missing.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrivel.android.R;

public final class SearchSelectorBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton actionBack;

  @NonNull
  public final ImageButton actionClear;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final LinearLayout searchBar;

  /**
   * Same object as the root view and as getRoot(). bind takes it by casting the root rather than
   * by an id lookup.
   */
  @NonNull
  public final FrameLayout searchLayout;

  private SearchSelectorBarBinding(@NonNull FrameLayout rootView, @NonNull ImageButton actionBack,
      @NonNull ImageButton actionClear, @NonNull EditText etSearch,
      @NonNull LinearLayout searchBar, @NonNull FrameLayout searchLayout) {
    this.rootView = rootView;
    this.actionBack = actionBack;
    this.actionClear = actionClear;
    this.etSearch = etSearch;
    this.searchBar = searchBar;
    this.searchLayout = searchLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchSelectorBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchSelectorBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because addView is called on it after
    // inflation.
    View root = inflater.inflate(R.layout.search_selector_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchSelectorBarBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the id of the first view not
    // found, and the message after the block reports that id.
    missingId: {
      id = R.id.action_back;
      ImageButton actionBack = ViewBindings.findChildViewById(rootView, id);
      if (actionBack == null) {
        break missingId;
      }

      id = R.id.action_clear;
      ImageButton actionClear = ViewBindings.findChildViewById(rootView, id);
      if (actionClear == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.search_bar;
      LinearLayout searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      // No lookup here: the root itself is this field. A root that is not a FrameLayout throws
      // ClassCastException, but only once all four lookups have passed.
      FrameLayout searchLayout = (FrameLayout) rootView;

      return new SearchSelectorBarBinding((FrameLayout) rootView, actionBack, actionClear, etSearch,
          searchBar, searchLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
