/*
 * Gives typed access to the search_selector_result_section_header layout: a LinearLayout root and
 * one TextView found by id. inflate creates the layout and passes the root to bind, which throws a
 * NullPointerException naming that id if the TextView is absent.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrivel.android.R;

public final class SearchSelectorResultSectionHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView searchSelectorStickyHeaderTitle;

  private SearchSelectorResultSectionHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView searchSelectorStickyHeaderTitle) {
    this.rootView = rootView;
    this.searchSelectorStickyHeaderTitle = searchSelectorStickyHeaderTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchSelectorResultSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchSelectorResultSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout params for the root. addView runs only when attachToParent
    // is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.search_selector_result_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchSelectorResultSectionHeaderBinding bind(@NonNull View rootView) {
    int id;
    // There is a single lookup, so the only id a break can report is
    // search_selector_sticky_header_title.
    missingId: {
      id = R.id.search_selector_sticky_header_title;
      // The result is cast to TextView at assignment, so a view of another class under this id
      // throws ClassCastException rather than the missing-view error.
      TextView searchSelectorStickyHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchSelectorStickyHeaderTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after the title has been
      // found.
      return new SearchSelectorResultSectionHeaderBinding((LinearLayout) rootView,
          searchSelectorStickyHeaderTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
