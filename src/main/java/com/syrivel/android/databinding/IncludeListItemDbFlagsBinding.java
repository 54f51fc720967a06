/*
 * Binds twelve flag ImageViews from a layout that is inflated straight into a container the caller
 * supplies, instead of into a root of its own. inflate adds the layout's views to parent and then
 * binds parent itself, so getRoot returns that container. bind can also be called directly on any
 * view that holds all twelve ids among its children. Lookups run in the order 1, 10, 11, 12, then
 * 2 through 9, and the first absent id ends the search with an exception.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrivel.android.R;

public final class IncludeListItemDbFlagsBinding implements ViewBinding {
  /**
   * Holds whichever view bind was given; after inflate this is the caller's parent container, not
   * a view created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView dbFlag1;

  @NonNull
  public final ImageView dbFlag10;

  @NonNull
  public final ImageView dbFlag11;

  @NonNull
  public final ImageView dbFlag12;

  @NonNull
  public final ImageView dbFlag2;

  @NonNull
  public final ImageView dbFlag3;

  @NonNull
  public final ImageView dbFlag4;

  @NonNull
  public final ImageView dbFlag5;

  @NonNull
  public final ImageView dbFlag6;

  @NonNull
  public final ImageView dbFlag7;

  @NonNull
  public final ImageView dbFlag8;

  @NonNull
  public final ImageView dbFlag9;

  private IncludeListItemDbFlagsBinding(@NonNull View rootView, @NonNull ImageView dbFlag1,
      @NonNull ImageView dbFlag10, @NonNull ImageView dbFlag11, @NonNull ImageView dbFlag12,
      @NonNull ImageView dbFlag2, @NonNull ImageView dbFlag3, @NonNull ImageView dbFlag4,
      @NonNull ImageView dbFlag5, @NonNull ImageView dbFlag6, @NonNull ImageView dbFlag7,
      @NonNull ImageView dbFlag8, @NonNull ImageView dbFlag9) {
    this.rootView = rootView;
    this.dbFlag1 = dbFlag1;
    this.dbFlag10 = dbFlag10;
    this.dbFlag11 = dbFlag11;
    this.dbFlag12 = dbFlag12;
    this.dbFlag2 = dbFlag2;
    this.dbFlag3 = dbFlag3;
    this.dbFlag4 = dbFlag4;
    this.dbFlag5 = dbFlag5;
    this.dbFlag6 = dbFlag6;
    this.dbFlag7 = dbFlag7;
    this.dbFlag8 = dbFlag8;
    this.dbFlag9 = dbFlag9;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Only a parent-taking overload exists because the layout's views need a container to land in;
   * the explicit check raises NullPointerException with the message "parent" before anything is
   * inflated.
   */
  @NonNull
  public static IncludeListItemDbFlagsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so no addView call follows
    // and the return value is not needed.
    inflater.inflate(R.layout.include_list_item_db_flags, parent);
    return bind(parent);
  }

  @NonNull
  public static IncludeListItemDbFlagsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id holds the id of the lookup in progress, so after a break it names the missing flag;
    // because db_flag_10 is searched before db_flag_2, a layout lacking both reports db_flag_10.
    missingId: {
      id = R.id.db_flag_1;
      ImageView dbFlag1 = ViewBindings.findChildViewById(rootView, id);
      if (dbFlag1 == null) {
        break missingId;
      }

      id = R.id.db_flag_10;
      ImageView dbFlag10 = ViewBindings.findChildViewById(rootView, id);
      if (dbFlag10 == null) {
        break missingId;
      }

      id = R.id.db_flag_11;
      ImageView dbFlag11 = ViewBindings.findChildViewById(rootView, id);
      if (dbFlag11 == null) {
        break missingId;
      }

      id = R.id.db_flag_12;
      ImageView dbFlag12 = ViewBindings.findChildViewById(rootView, id);
      if (dbFlag12 == null) {
        break missingId;
      }

      id = R.id.db_flag_2;
      ImageView dbFlag2 = ViewBindings.findChildViewById(rootView, id);
      if (dbFlag2 == null) {
        break missingId;
      }

      id = R.id.db_flag_3;
      ImageView dbFlag3 = ViewBindings.findChildViewById(rootView, id);
      if (dbFlag3 == null) {
        break missingId;
      }

      id = R.id.db_flag_4;
      ImageView dbFlag4 = ViewBindings.findChildViewById(rootView, id);
      if (dbFlag4 == null) {
        break missingId;
      }

      id = R.id.db_flag_5;
      ImageView dbFlag5 = ViewBindings.findChildViewById(rootView, id);
      if (dbFlag5 == null) {
        break missingId;
      }

      id = R.id.db_flag_6;
      ImageView dbFlag6 = ViewBindings.findChildViewById(rootView, id);
      if (dbFlag6 == null) {
        break missingId;
      }

      id = R.id.db_flag_7;
      ImageView dbFlag7 = ViewBindings.findChildViewById(rootView, id);
      if (dbFlag7 == null) {
        break missingId;
      }

      id = R.id.db_flag_8;
      ImageView dbFlag8 = ViewBindings.findChildViewById(rootView, id);
      if (dbFlag8 == null) {
        break missingId;
      }

      id = R.id.db_flag_9;
      ImageView dbFlag9 = ViewBindings.findChildViewById(rootView, id);
      if (dbFlag9 == null) {
        break missingId;
      }

      // rootView is passed without a cast, so any View type works as the root as long as all
      // twelve children are found.
      return new IncludeListItemDbFlagsBinding(rootView, dbFlag1, dbFlag10, dbFlag11, dbFlag12,
          dbFlag2, dbFlag3, dbFlag4, dbFlag5, dbFlag6, dbFlag7, dbFlag8, dbFlag9);
    }
    // Reached only by a break; the id is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
