/*
 * Binds the name, image, points and rank views of list_item_leaderboard_participant, which is
 * inflated straight into a caller's parent. inflate attaches the layout to that parent and passes
 * the parent itself to bind. bind finds the four children by id and throws a NullPointerException
 * naming the first absent one.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrivel.android.R;

public final class ListItemLeaderboardParticipantBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView dbName;

  @NonNull
  public final ImageView dbPath;

  @NonNull
  public final TextView dbPoints;

  @NonNull
  public final TextView dbRank;

  private ListItemLeaderboardParticipantBinding(@NonNull View rootView, @NonNull TextView dbName,
      @NonNull ImageView dbPath, @NonNull TextView dbPoints, @NonNull TextView dbRank) {
    this.rootView = rootView;
    this.dbName = dbName;
    this.dbPath = dbPath;
    this.dbPoints = dbPoints;
    this.dbRank = dbRank;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the view bind received, which after inflate is the caller's parent.
    return rootView;
  }

  @NonNull
  public static ListItemLeaderboardParticipantBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This guard exists because @NonNull is not enforced at runtime. A null parent fails with
    // "parent" before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.list_item_leaderboard_participant, parent);
    return bind(parent);
  }

  @NonNull
  public static ListItemLeaderboardParticipantBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    // Lookups run db_name, db_path, db_points, db_rank. With db_path and db_points both absent,
    // the break happens at db_path and only that id is reported.
    missingId: {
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

      id = R.id.db_points;
      TextView dbPoints = ViewBindings.findChildViewById(rootView, id);
      if (dbPoints == null) {
        break missingId;
      }

      id = R.id.db_rank;
      TextView dbRank = ViewBindings.findChildViewById(rootView, id);
      if (dbRank == null) {
        break missingId;
      }

      return new ListItemLeaderboardParticipantBinding(rootView, dbName, dbPath, dbPoints, dbRank);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
