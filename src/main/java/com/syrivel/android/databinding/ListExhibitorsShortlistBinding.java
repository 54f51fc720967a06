/*
 * Binds the exhibitor shortlist row layout, a FrameLayout root with nine required children: a cell
 * container, distance, dot, title and subtitle texts, an image and three buttons. inflate creates
 * the row and passes it to bind. bind searches for each child by id in a fixed order and throws an
 * exception naming the first one not found. The root is only cast, never searched for, and a built
 * instance holds references only.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrivel.android.R;

public final class ListExhibitorsShortlistBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A child LinearLayout found by id, distinct from the FrameLayout root that getRoot returns.
   */
  @NonNull
  public final LinearLayout exhibitorMapCell;

  @NonNull
  public final TextView exhibitorMapViewDistance;

  @NonNull
  public final TextView exhibitorMapViewDot;

  @NonNull
  public final Button exhibitorMapViewIcon1Off;

  /**
   * The icon 1 off and on buttons are separate required views; bind fails if either one is absent
   * from the layout.
   */
  @NonNull
  public final Button exhibitorMapViewIcon1On;

  @NonNull
  public final Button exhibitorMapViewIcon2;

  @NonNull
  public final ImageView exhibitorMapViewImage;

  @NonNull
  public final TextView exhibitorMapViewSubTitle;

  @NonNull
  public final TextView exhibitorMapViewTitle;

  private ListExhibitorsShortlistBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout exhibitorMapCell, @NonNull TextView exhibitorMapViewDistance,
      @NonNull TextView exhibitorMapViewDot, @NonNull Button exhibitorMapViewIcon1Off,
      @NonNull Button exhibitorMapViewIcon1On, @NonNull Button exhibitorMapViewIcon2,
      @NonNull ImageView exhibitorMapViewImage, @NonNull TextView exhibitorMapViewSubTitle,
      @NonNull TextView exhibitorMapViewTitle) {
    this.rootView = rootView;
    this.exhibitorMapCell = exhibitorMapCell;
    this.exhibitorMapViewDistance = exhibitorMapViewDistance;
    this.exhibitorMapViewDot = exhibitorMapViewDot;
    this.exhibitorMapViewIcon1Off = exhibitorMapViewIcon1Off;
    this.exhibitorMapViewIcon1On = exhibitorMapViewIcon1On;
    this.exhibitorMapViewIcon2 = exhibitorMapViewIcon2;
    this.exhibitorMapViewImage = exhibitorMapViewImage;
    this.exhibitorMapViewSubTitle = exhibitorMapViewSubTitle;
    this.exhibitorMapViewTitle = exhibitorMapViewTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListExhibitorsShortlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches, so parent only supplies layout parameters; the branch below adds the
   * row itself, and a null parent with attachToParent true throws NullPointerException.
   */
  @NonNull
  public static ListExhibitorsShortlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_exhibitors_shortlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListExhibitorsShortlistBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so a break leaves it holding the missing view's id;
    // lookups run cell, distance, dot, icon 1 off, icon 1 on, icon 2, image, subtitle, title, so a
    // row lacking both the image and the title reports exhibitor_map_view_image.
    missingId: {
      id = R.id.exhibitor_map_cell;
      LinearLayout exhibitorMapCell = ViewBindings.findChildViewById(rootView, id);
      if (exhibitorMapCell == null) {
        break missingId;
      }

      id = R.id.exhibitor_map_view_distance;
      TextView exhibitorMapViewDistance = ViewBindings.findChildViewById(rootView, id);
      if (exhibitorMapViewDistance == null) {
        break missingId;
      }

      id = R.id.exhibitor_map_view_dot;
      TextView exhibitorMapViewDot = ViewBindings.findChildViewById(rootView, id);
      if (exhibitorMapViewDot == null) {
        break missingId;
      }

      id = R.id.exhibitor_map_view_icon_1_off;
      Button exhibitorMapViewIcon1Off = ViewBindings.findChildViewById(rootView, id);
      if (exhibitorMapViewIcon1Off == null) {
        break missingId;
      }

      id = R.id.exhibitor_map_view_icon_1_on;
      Button exhibitorMapViewIcon1On = ViewBindings.findChildViewById(rootView, id);
      if (exhibitorMapViewIcon1On == null) {
        break missingId;
      }

      id = R.id.exhibitor_map_view_icon_2;
      Button exhibitorMapViewIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (exhibitorMapViewIcon2 == null) {
        break missingId;
      }

      id = R.id.exhibitor_map_view_image;
      ImageView exhibitorMapViewImage = ViewBindings.findChildViewById(rootView, id);
      if (exhibitorMapViewImage == null) {
        break missingId;
      }

      id = R.id.exhibitor_map_view_sub_title;
      TextView exhibitorMapViewSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (exhibitorMapViewSubTitle == null) {
        break missingId;
      }

      id = R.id.exhibitor_map_view_title;
      TextView exhibitorMapViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (exhibitorMapViewTitle == null) {
        break missingId;
      }

      // The FrameLayout cast happens only after all nine lookups succeed, so a wrong root type
      // throws ClassCastException rather than the missing-view exception.
      return new ListExhibitorsShortlistBinding((FrameLayout) rootView, exhibitorMapCell,
          exhibitorMapViewDistance, exhibitorMapViewDot, exhibitorMapViewIcon1Off,
          exhibitorMapViewIcon1On, exhibitorMapViewIcon2, exhibitorMapViewImage,
          exhibitorMapViewSubTitle, exhibitorMapViewTitle);
    }
    // Only a break leads here; getResourceName gives the readable id name used in the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
