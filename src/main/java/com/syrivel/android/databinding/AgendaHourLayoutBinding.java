/*
 * Gives typed access to one hour row of the agenda: a TableRow holding a header LinearLayout, a
 * content FrameLayout and two text views for the hour and AM/PM. Rows are inflated, either
 * detached or attached to a parent, and then passed to bind. Bind looks up the four children and
 * throws on the first one missing.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrivel.android.R;

public final class AgendaHourLayoutBinding implements ViewBinding {
  @NonNull
  private final TableRow rootView;

  @NonNull
  public final LinearLayout hourHeaderLinearLayout;

  @NonNull
  public final FrameLayout linearLayoutHourContent;

  @NonNull
  public final TextView textViewAmPm;

  @NonNull
  public final TextView textViewHour;

  /**
   * Private: instances come only from bind, after all four children have been found.
   */
  private AgendaHourLayoutBinding(@NonNull TableRow rootView,
      @NonNull LinearLayout hourHeaderLinearLayout,
      @NonNull FrameLayout linearLayoutHourContent, @NonNull TextView textViewAmPm,
      @NonNull TextView textViewHour) {
    this.rootView = rootView;
    this.hourHeaderLinearLayout = hourHeaderLinearLayout;
    this.linearLayoutHourContent = linearLayoutHourContent;
    this.textViewAmPm = textViewAmPm;
    this.textViewHour = textViewHour;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static AgendaHourLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgendaHourLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets a container such as a TableLayout supply
    // matching layout params; addView then attaches the row only when asked.
    View root = inflater.inflate(R.layout.agenda_hour_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgendaHourLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order header, content, AM/PM, hour; if both text views were absent, the
    // message would name textViewAmPm because it is checked first.
    missingId: {
      id = R.id.hourHeaderLinearLayout;
      LinearLayout hourHeaderLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (hourHeaderLinearLayout == null) {
        break missingId;
      }

      id = R.id.linearLayoutHourContent;
      FrameLayout linearLayoutHourContent = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutHourContent == null) {
        break missingId;
      }

      id = R.id.textViewAmPm;
      TextView textViewAmPm = ViewBindings.findChildViewById(rootView, id);
      if (textViewAmPm == null) {
        break missingId;
      }

      id = R.id.textViewHour;
      TextView textViewHour = ViewBindings.findChildViewById(rootView, id);
      if (textViewHour == null) {
        break missingId;
      }

      // The root is cast to TableRow, so this binding fits only a layout whose top element is a
      // TableRow or subclass; any other root throws ClassCastException.
      return new AgendaHourLayoutBinding((TableRow) rootView, hourHeaderLinearLayout,
          linearLayoutHourContent, textViewAmPm, textViewHour);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
