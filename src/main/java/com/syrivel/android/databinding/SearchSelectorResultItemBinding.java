/*
 * Gives typed access to the views of the search_selector_result_item layout, whose root is a
 * RelativeLayout. bind looks up seven child views by id in a fixed order and takes one more field
 * from the root itself. It builds the binding only if every lookup succeeds; otherwise it throws a
 * NullPointerException naming the first id not found. inflate creates the layout, optionally
 * attaches it to a parent, and defers to bind.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrivel.android.R;

public final class SearchSelectorResultItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dbDescription;

  @NonNull
  public final TextView dbName;

  @NonNull
  public final RelativeLayout searchSelectorItemLogo;

  @NonNull
  public final LinearLayout searchSelectorItemText;

  /**
   * Typed as plain View, so any view class under this id is accepted.
   */
  @NonNull
  public final View searchSelectorResultItemSeparator;

  /**
   * Same object as getRoot(). bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final RelativeLayout searchSelectorResultItemViewRoot;

  @NonNull
  public final ImageView searchViewActivityLogoImageView;

  @NonNull
  public final TextView searchViewActivityLogoTextView;

  private SearchSelectorResultItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView dbDescription, @NonNull TextView dbName,
      @NonNull RelativeLayout searchSelectorItemLogo, @NonNull LinearLayout searchSelectorItemText,
      @NonNull View searchSelectorResultItemSeparator,
      @NonNull RelativeLayout searchSelectorResultItemViewRoot,
      @NonNull ImageView searchViewActivityLogoImageView,
      @NonNull TextView searchViewActivityLogoTextView) {
    this.rootView = rootView;
    this.dbDescription = dbDescription;
    this.dbName = dbName;
    this.searchSelectorItemLogo = searchSelectorItemLogo;
    this.searchSelectorItemText = searchSelectorItemText;
    this.searchSelectorResultItemSeparator = searchSelectorResultItemSeparator;
    this.searchSelectorResultItemViewRoot = searchSelectorResultItemViewRoot;
    this.searchViewActivityLogoImageView = searchViewActivityLogoImageView;
    this.searchViewActivityLogoTextView = searchViewActivityLogoTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchSelectorResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchSelectorResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, since addView is called on it. With
    // false, parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.search_selector_result_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchSelectorResultItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup so that a break leaves id on the failing view. For
    // example, if db_description and db_name are found but search_selector_item_logo is not, the
    // message names search_selector_item_logo and the remaining lookups never run.
    missingId: {
      id = R.id.db_description;
      TextView dbDescription = ViewBindings.findChildViewById(rootView, id);
      if (dbDescription == null) {
        break missingId;
      }

      id = R.id.db_name;
      TextView dbName = ViewBindings.findChildViewById(rootView, id);
      if (dbName == null) {
        break missingId;
      }

      id = R.id.search_selector_item_logo;
      RelativeLayout searchSelectorItemLogo = ViewBindings.findChildViewById(rootView, id);
      if (searchSelectorItemLogo == null) {
        break missingId;
      }

      id = R.id.search_selector_item_text;
      LinearLayout searchSelectorItemText = ViewBindings.findChildViewById(rootView, id);
      if (searchSelectorItemText == null) {
        break missingId;
      }

      id = R.id.search_selector_result_item_separator;
      View searchSelectorResultItemSeparator = ViewBindings.findChildViewById(rootView, id);
      if (searchSelectorResultItemSeparator == null) {
        break missingId;
      }

      // This cast sits in the middle of the lookups. A root of another type throws
      // ClassCastException here only when the first five views exist; a missing view among those
      // five is reported first.
      RelativeLayout searchSelectorResultItemViewRoot = (RelativeLayout) rootView;

      id = R.id.searchView_activity_logo_imageView;
      ImageView searchViewActivityLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (searchViewActivityLogoImageView == null) {
        break missingId;
      }

      id = R.id.searchView_activity_logo_textView;
      TextView searchViewActivityLogoTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchViewActivityLogoTextView == null) {
        break missingId;
      }

      // rootView is cast again here, so this field and searchSelectorResultItemViewRoot hold the
      // same object.
      return new SearchSelectorResultItemBinding((RelativeLayout) rootView, dbDescription, dbName,
          searchSelectorItemLogo, searchSelectorItemText, searchSelectorResultItemSeparator,
          searchSelectorResultItemViewRoot, searchViewActivityLogoImageView,
          searchViewActivityLogoTextView);
    }
    // The block is left only through a break, so exactly one id, the first missing one, is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
