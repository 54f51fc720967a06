/*
 * Gives typed access to the search_selector layout: a LinearLayout root holding a RecyclerView and
 * a SearchSelectorBar. bind finds these two views by id, the list first, and throws a
 * NullPointerException naming the first one missing. inflate creates the layout and defers to
 * bind.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrivel.android.R;
import com.syrivel.android.uicomponents.searchView.SearchSelectorBar;

public final class SearchSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView searchSelectorListView;

  /**
   * Typed as the app's SearchSelectorBar class, so the view under this id in the layout must be of
   * that class or a subclass.
   */
  @NonNull
  public final SearchSelectorBar searchSelectorMaterialSearchView;

  private SearchSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView searchSelectorListView,
      @NonNull SearchSelectorBar searchSelectorMaterialSearchView) {
    this.rootView = rootView;
    this.searchSelectorListView = searchSelectorListView;
    this.searchSelectorMaterialSearchView = searchSelectorMaterialSearchView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If a parent is given, it shapes the root's layout params. The root is added to it only
    // through addView when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.search_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchSelectorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.search_selector_listView;
      RecyclerView searchSelectorListView = ViewBindings.findChildViewById(rootView, id);
      if (searchSelectorListView == null) {
        break missingId;
      }

      id = R.id.search_selector_materialSearchView;
      // The lookup result is cast to SearchSelectorBar here. A view of another class under this id
      // throws ClassCastException, not the missing-view error.
      SearchSelectorBar searchSelectorMaterialSearchView = ViewBindings.findChildViewById(rootView, id);
      if (searchSelectorMaterialSearchView == null) {
        break missingId;
      }

      return new SearchSelectorBinding((LinearLayout) rootView, searchSelectorListView,
          searchSelectorMaterialSearchView);
    }
    // Reached only by a break. getResourceName turns the failing id into a package:id/name string
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
