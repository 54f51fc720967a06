/*
 * Binds the seven required views of list_item_leaderboard, which is inflated directly into a
 * caller's parent instead of producing its own root. inflate attaches the layout to that parent
 * and passes the parent to bind, so the binding's root is the container and the children are
 * searched beneath it. bind takes each id in a fixed order and throws a NullPointerException
 * naming the first one it cannot find. Otherwise it returns a binding holding all seven views.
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

public final class ListItemLeaderboardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final BoothLocationChip boothLocationChip;

  @NonNull
  public final TextView dbCampaign;

  @NonNull
  public final TextView dbExhibithall;

  @NonNull
  public final LinearLayout dbItemDetails;

  @NonNull
  public final TextView dbName;

  @NonNull
  public final ImageView dbPath;

  @NonNull
  public final TextView dbRank;

  private ListItemLeaderboardBinding(@NonNull View rootView,
      @NonNull BoothLocationChip boothLocationChip, @NonNull TextView dbCampaign,
      @NonNull TextView dbExhibithall, @NonNull LinearLayout dbItemDetails,
      @NonNull TextView dbName, @NonNull ImageView dbPath, @NonNull TextView dbRank) {
    this.rootView = rootView;
    this.boothLocationChip = boothLocationChip;
    this.dbCampaign = dbCampaign;
    this.dbExhibithall = dbExhibithall;
    this.dbItemDetails = dbItemDetails;
    this.dbName = dbName;
    this.dbPath = dbPath;
    this.dbRank = dbRank;
  }

  @Override
  @NonNull
  public View getRoot() {
    // After inflate, this returns the caller's parent rather than a newly created view.
    return rootView;
  }

  @NonNull
  public static ListItemLeaderboardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at runtime. This explicit test fails fast with the
    // message "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's contents to parent. That is why bind is then
    // given parent rather than a separate root.
    inflater.inflate(R.layout.list_item_leaderboard, parent);
    return bind(parent);
  }

  @NonNull
  public static ListItemLeaderboardBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    // For example, if only db_rank is absent, the six earlier lookups succeed, id is R.id.db_rank
    // at the break, and the thrown message ends with that id's resource name.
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

      id = R.id.db_rank;
      TextView dbRank = ViewBindings.findChildViewById(rootView, id);
      if (dbRank == null) {
        break missingId;
      }

      return new ListItemLeaderboardBinding(rootView, boothLocationChip, dbCampaign, dbExhibithall,
          dbItemDetails, dbName, dbPath, dbRank);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
