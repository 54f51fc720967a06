/*
 * Binds the eight required views of list_item_myscan (a BoothLocationChip, a LinearLayout, an
 * ImageView and five text views) inside a caller-supplied parent. inflate adds the layout's
 * contents to that parent and passes the parent to bind, so getRoot returns the container rather
 * than a new view. bind resolves each id in a fixed order and throws a NullPointerException naming
 * the first one it cannot find.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrivel.android.R;
import com.syrivel.android.uicomponents.BoothLocationChip;

public final class ListItemMyscanBinding implements ViewBinding {
  /**
   * Set from bind's argument, which is the parent when the binding comes from inflate.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final BoothLocationChip boothLocationChip;

  @NonNull
  public final TextView dbCampaign;

  @NonNull
  public final TextView dbDate;

  @NonNull
  public final TextView dbDot;

  @NonNull
  public final TextView dbExhibithall;

  @NonNull
  public final LinearLayout dbItemDetails;

  @NonNull
  public final TextView dbName;

  @NonNull
  public final ImageView dbPath;

  private ListItemMyscanBinding(@NonNull View rootView,
      @NonNull BoothLocationChip boothLocationChip, @NonNull TextView dbCampaign,
      @NonNull TextView dbDate, @NonNull TextView dbDot, @NonNull TextView dbExhibithall,
      @NonNull LinearLayout dbItemDetails, @NonNull TextView dbName, @NonNull ImageView dbPath) {
    this.rootView = rootView;
    this.boothLocationChip = boothLocationChip;
    this.dbCampaign = dbCampaign;
    this.dbDate = dbDate;
    this.dbDot = dbDot;
    this.dbExhibithall = dbExhibithall;
    this.dbItemDetails = dbItemDetails;
    this.dbName = dbName;
    this.dbPath = dbPath;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMyscanBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so this guard throws with the message "parent" before
    // inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching to parent is required here. bind searches parent, so the inflated children must
    // already be its descendants.
    inflater.inflate(R.layout.list_item_myscan, parent);
    return bind(parent);
  }

  @NonNull
  public static ListItemMyscanBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    // For example, for a root lacking db_date and db_name, boothLocationChip and db_campaign are
    // found, the break happens with id equal to R.id.db_date, and only db_date is named.
    missingId: {
      id = R.id.boothLocationChip;
      BoothLocationChip boothLocationChip = ViewBindings.findChildViewById(rootView, id);
      if (boothLocationChip == null) {
        break missingId;
      }

      id = R.id.db_campaign;
      TextView dbCampaign = ViewBindings.findChildViewById(rootView, id);
      if (dbCampaign == null) {
        break missingId;
      }

      id = R.id.db_date;
      TextView dbDate = ViewBindings.findChildViewById(rootView, id);
      if (dbDate == null) {
        break missingId;
      }

      id = R.id.db_dot;
      TextView dbDot = ViewBindings.findChildViewById(rootView, id);
      if (dbDot == null) {
        break missingId;
      }

      id = R.id.db_exhibithall;
      TextView dbExhibithall = ViewBindings.findChildViewById(rootView, id);
      if (dbExhibithall == null) {
        break missingId;
      }

      id = R.id.db_item_details;
      LinearLayout dbItemDetails = ViewBindings.findChildViewById(rootView, id);
      if (dbItemDetails == null) {
        break missingId;
      }

      id = R.id.db_name;
      TextView dbName = ViewBindings.findChildViewById(rootView, id);
      if (dbName == null) {
        break missingId;
      }

      id = R.id.db_path;
      ImageView dbPath = ViewBindings.findChildViewById(rootView, id);
      if (dbPath == null) {
        break missingId;
      }

      return new ListItemMyscanBinding(rootView, boothLocationChip, dbCampaign, dbDate, dbDot,
          dbExhibithall, dbItemDetails, dbName, dbPath);
    }
    // getResourceName maps the int id to its full resource name for the message. The binding is
    // never built on this path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
