/*
 * Binds contextual_tab_bar_search_layout, a LinearLayout root with a PagerSlidingTabStrip and a
 * ViewPager. The binding only exposes these two views and does not connect them; giving the pager
 * an adapter and linking the strip to it is left to the caller. Both inflate overloads hand the
 * root to bind, which requires both children.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.syrivel.android.R;

public final class ContextualTabBarSearchLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The layout must declare this id as a PagerSlidingTabStrip; another view type under the id
   * fails when the lookup result is assigned.
   */
  @NonNull
  public final PagerSlidingTabStrip contextualTabBarSearchTabLayout;

  @NonNull
  public final ViewPager contextualTabBarSearchViewPager;

  private ContextualTabBarSearchLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull PagerSlidingTabStrip contextualTabBarSearchTabLayout,
      @NonNull ViewPager contextualTabBarSearchViewPager) {
    this.rootView = rootView;
    this.contextualTabBarSearchTabLayout = contextualTabBarSearchTabLayout;
    this.contextualTabBarSearchViewPager = contextualTabBarSearchViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContextualTabBarSearchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller adds getRoot() to a hierarchy later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContextualTabBarSearchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and the addView below attaches only when asked, so bind
    // always gets the layout root.
    View root = inflater.inflate(R.layout.contextual_tab_bar_search_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContextualTabBarSearchLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // The tab strip is checked before the pager, so if both are absent the error names
    // contextualTabBarSearch_tabLayout.
    missingId: {
      id = R.id.contextualTabBarSearch_tabLayout;
      PagerSlidingTabStrip contextualTabBarSearchTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (contextualTabBarSearchTabLayout == null) {
        break missingId;
      }

      id = R.id.contextualTabBarSearch_viewPager;
      ViewPager contextualTabBarSearchViewPager = ViewBindings.findChildViewById(rootView, id);
      if (contextualTabBarSearchViewPager == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new ContextualTabBarSearchLayoutBinding((LinearLayout) rootView,
          contextualTabBarSearchTabLayout, contextualTabBarSearchViewPager);
    }
    // getResourceName gives the full resource name of the missing id, so the error points at the
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
