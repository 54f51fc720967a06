/*
 * Binds the page_fragment_layout tree, rooted at a DrawerLayout, to its drawer ListView, its
 * CustomViewPager and its PagerSlidingTabStrip tab strip. inflate creates the tree and hands it to
 * bind, which casts the root and then looks up the three children by id in order. The first child
 * not found ends the lookup with a NullPointerException naming its id.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.astuetz.PagerSlidingTabStrip;
import com.syrivel.android.R;
import com.syrivel.infrastructure.android.activity.CustomViewPager;

public final class PageFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * The same DrawerLayout instance that getRoot returns, taken from the root rather than looked up
   * by id.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ListView leftDrawer;

  @NonNull
  public final CustomViewPager pager;

  @NonNull
  public final PagerSlidingTabStrip tabs;

  private PageFragmentLayoutBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull ListView leftDrawer,
      @NonNull CustomViewPager pager, @NonNull PagerSlidingTabStrip tabs) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.leftDrawer = leftDrawer;
    this.pager = pager;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.page_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageFragmentLayoutBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      // A root that is not a DrawerLayout fails this cast with ClassCastException before any child
      // lookup.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.left_drawer;
      ListView leftDrawer = ViewBindings.findChildViewById(rootView, id);
      if (leftDrawer == null) {
        break missingId;
      }

      // findChildViewById returns its result typed as CustomViewPager. A view of another class
      // under this id fails with ClassCastException at this assignment instead of producing a
      // null.
      id = R.id.pager;
      CustomViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tabs;
      PagerSlidingTabStrip tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      return new PageFragmentLayoutBinding((DrawerLayout) rootView, drawerLayout, leftDrawer, pager,
          tabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
