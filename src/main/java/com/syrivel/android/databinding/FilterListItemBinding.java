/*
 * Inflates or binds the filter_list_item tree and exposes its check box, container, icon and item
 * text. Each of the four is looked up by id below the root, in the order check box, container,
 * icon, item. The first one missing ends bind with an exception, so a returned binding has no null
 * field.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrivel.android.R;

public final class FilterListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox filterExpandedListCheckBox;

  /**
   * This view is found by lookup below the root, so it is a child view and not the root.
   * FilterListGroupBinding's container, by contrast, is the root itself.
   */
  @NonNull
  public final LinearLayout filterExpandedListContainer;

  @NonNull
  public final ImageView filterExpandedListIcon;

  @NonNull
  public final TextView filterExpandedListItem;

  private FilterListItemBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox filterExpandedListCheckBox,
      @NonNull LinearLayout filterExpandedListContainer,
      @NonNull ImageView filterExpandedListIcon, @NonNull TextView filterExpandedListItem) {
    this.rootView = rootView;
    this.filterExpandedListCheckBox = filterExpandedListCheckBox;
    this.filterExpandedListContainer = filterExpandedListContainer;
    this.filterExpandedListIcon = filterExpandedListIcon;
    this.filterExpandedListItem = filterExpandedListItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. The root is attached by hand so the inflated
    // root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.filter_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each step stores its id before searching, so a break leaves id pointing at the view that is
    // missing.
    missingId: {
      id = R.id.filterExpandedListCheckBox;
      // The result is cast to CheckBox unchecked. Another view class under this id throws
      // ClassCastException instead of the missing-view error.
      CheckBox filterExpandedListCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (filterExpandedListCheckBox == null) {
        break missingId;
      }

      id = R.id.filterExpandedListContainer;
      LinearLayout filterExpandedListContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterExpandedListContainer == null) {
        break missingId;
      }

      id = R.id.filterExpandedListIcon;
      ImageView filterExpandedListIcon = ViewBindings.findChildViewById(rootView, id);
      if (filterExpandedListIcon == null) {
        break missingId;
      }

      id = R.id.filterExpandedListItem;
      TextView filterExpandedListItem = ViewBindings.findChildViewById(rootView, id);
      if (filterExpandedListItem == null) {
        break missingId;
      }

      // This is reached only after all four lookups succeed. The root cast throws
      // ClassCastException for a root that is not a LinearLayout.
      return new FilterListItemBinding((LinearLayout) rootView, filterExpandedListCheckBox,
          filterExpandedListContainer, filterExpandedListIcon, filterExpandedListItem);
    }
    // If the container and the icon are both absent, only filterExpandedListContainer is named,
    // since it is searched first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
