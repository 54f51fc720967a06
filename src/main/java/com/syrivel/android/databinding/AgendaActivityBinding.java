/*
 * Binds the agenda_activity layout: a DrawerLayout root holding a ViewPager, a ListView drawer and
 * a watermark image. inflate builds the tree and calls bind, which resolves the children by id.
 * bind throws a NullPointerException naming the first missing one. The root itself doubles as the
 * drawerLayout field.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.syrivel.android.R;

public final class AgendaActivityBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ViewPager agendaViewPager;

  /**
   * Not a child view: bind stores the root here, the same object getRoot returns.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ListView leftDrawer;

  @NonNull
  public final ImageView watermark;

  private AgendaActivityBinding(@NonNull DrawerLayout rootView, @NonNull ViewPager agendaViewPager,
      @NonNull DrawerLayout drawerLayout, @NonNull ListView leftDrawer,
      @NonNull ImageView watermark) {
    this.rootView = rootView;
    this.agendaViewPager = agendaViewPager;
    this.drawerLayout = drawerLayout;
    this.leftDrawer = leftDrawer;
    this.watermark = watermark;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgendaActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgendaActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation; attaching is a separate step below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.agenda_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgendaActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each id is assigned before its lookup so that a break out of this block leaves the failing
    // id for the error message.
    missingId: {
      id = R.id.agendaViewPager;
      ViewPager agendaViewPager = ViewBindings.findChildViewById(rootView, id);
      if (agendaViewPager == null) {
        break missingId;
      }

      // Taken from the root without a lookup or null check; a non-DrawerLayout root fails with
      // ClassCastException.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.left_drawer;
      ListView leftDrawer = ViewBindings.findChildViewById(rootView, id);
      if (leftDrawer == null) {
        break missingId;
      }

      id = R.id.watermark;
      ImageView watermark = ViewBindings.findChildViewById(rootView, id);
      if (watermark == null) {
        break missingId;
      }

      return new AgendaActivityBinding((DrawerLayout) rootView, agendaViewPager, drawerLayout,
          leftDrawer, watermark);
    }
    // getResourceName turns the id into a readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
