/*
 * Binds the ten required views of list_item_exhibitor, among them a BoothLocationChip, two Space
 * views, and image and text views, to a ConstraintLayout root. The inflate overloads build the
 * layout without attaching it, add it to the parent only on request, and hand the new root to
 * bind. bind looks up each child in a fixed order and throws a NullPointerException naming the
 * first absent id. The root is cast only after all ten lookups succeed.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrivel.android.R;
import com.syrivel.android.uicomponents.BoothLocationChip;

public final class ListItemExhibitorBinding implements ViewBinding {
  /**
   * The same object bind received, cast to ConstraintLayout when the binding is built.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BoothLocationChip boothLocationChip;

  @NonNull
  public final FrameLayout cardView;

  @NonNull
  public final TextView categories;

  @NonNull
  public final TextView dbName;

  @NonNull
  public final AppCompatImageView dbPath;

  @NonNull
  public final ImageView flag;

  @NonNull
  public final LinearLayout frameLayout;

  @NonNull
  public final TextView metaText;

  @NonNull
  public final Space space;

  @NonNull
  public final Space space2;

  private ListItemExhibitorBinding(@NonNull ConstraintLayout rootView,
      @NonNull BoothLocationChip boothLocationChip, @NonNull FrameLayout cardView,
      @NonNull TextView categories, @NonNull TextView dbName, @NonNull AppCompatImageView dbPath,
      @NonNull ImageView flag, @NonNull LinearLayout frameLayout, @NonNull TextView metaText,
      @NonNull Space space, @NonNull Space space2) {
    this.rootView = rootView;
    this.boothLocationChip = boothLocationChip;
    this.cardView = cardView;
    this.categories = categories;
    this.dbName = dbName;
    this.dbPath = dbPath;
    this.flag = flag;
    this.frameLayout = frameLayout;
    this.metaText = metaText;
    this.space = space;
    this.space2 = space2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemExhibitorBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, so no parent layout parameters are
    // generated for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemExhibitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater may use parent for layout parameters without adding
    // the view. The explicit addView that follows requires a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_exhibitor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemExhibitorBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    // Ids are checked in the same order as the fields, so only the first absent one is reported.
    // For example, with both flag and space missing, the message names flag.
    missingId: {
      id = R.id.boothLocationChip;
      BoothLocationChip boothLocationChip = ViewBindings.findChildViewById(rootView, id);
      if (boothLocationChip == null) {
        break missingId;
      }

      id = R.id.cardView;
      FrameLayout cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.categories;
      TextView categories = ViewBindings.findChildViewById(rootView, id);
      if (categories == null) {
        break missingId;
      }

      id = R.id.db_name;
      TextView dbName = ViewBindings.findChildViewById(rootView, id);
      if (dbName == null) {
        break missingId;
      }

      id = R.id.db_path;
      AppCompatImageView dbPath = ViewBindings.findChildViewById(rootView, id);
      if (dbPath == null) {
        break missingId;
      }

      id = R.id.flag;
      ImageView flag = ViewBindings.findChildViewById(rootView, id);
      if (flag == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      LinearLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.metaText;
      TextView metaText = ViewBindings.findChildViewById(rootView, id);
      if (metaText == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.space2;
      Space space2 = ViewBindings.findChildViewById(rootView, id);
      if (space2 == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all ten
      // children were found.
      return new ListItemExhibitorBinding((ConstraintLayout) rootView, boothLocationChip, cardView,
          categories, dbName, dbPath, flag, frameLayout, metaText, space, space2);
    }
    // getResourceName turns the int id into its full resource name, so the message is the prefix
    // followed by a name ending in id/ and the missing entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
