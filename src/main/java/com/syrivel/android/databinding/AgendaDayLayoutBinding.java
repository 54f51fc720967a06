/*
 * Holds typed references to the four views of the agenda day layout: a frame layout, an observable
 * scroll view and two table layouts. A caller either inflates the layout, optionally attaching it
 * to a parent, or binds a view that is already inflated. Both paths end in bind, which looks each
 * view up by id and throws if any is absent.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrivel.android.R;
import com.syrivel.infrastructure.android.view.ObservableScrollView;

public final class AgendaDayLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout agendaLinearLayoutGrid;

  @NonNull
  public final ObservableScrollView agendaScrollView;

  @NonNull
  public final TableLayout allDayEventHolder;

  @NonNull
  public final TableLayout tableLayoutAgenda;

  private AgendaDayLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout agendaLinearLayoutGrid, @NonNull ObservableScrollView agendaScrollView,
      @NonNull TableLayout allDayEventHolder, @NonNull TableLayout tableLayoutAgenda) {
    this.rootView = rootView;
    this.agendaLinearLayoutGrid = agendaLinearLayoutGrid;
    this.agendaScrollView = agendaScrollView;
    this.allDayEventHolder = allDayEventHolder;
    this.tableLayoutAgenda = tableLayoutAgenda;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgendaDayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgendaDayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed with attach set to false so the inflater can build layout params
    // suited to it. Attaching is done by hand afterwards, which requires a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.agenda_day_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgendaDayLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before searching, so a break leaves id naming the missing view;
    // the order of these lookups decides which id is reported when several are absent.
    missingId: {
      id = R.id.agendaLinearLayoutGrid;
      FrameLayout agendaLinearLayoutGrid = ViewBindings.findChildViewById(rootView, id);
      if (agendaLinearLayoutGrid == null) {
        break missingId;
      }

      id = R.id.agendaScrollView;
      ObservableScrollView agendaScrollView = ViewBindings.findChildViewById(rootView, id);
      if (agendaScrollView == null) {
        break missingId;
      }

      id = R.id.allDayEventHolder;
      TableLayout allDayEventHolder = ViewBindings.findChildViewById(rootView, id);
      if (allDayEventHolder == null) {
        break missingId;
      }

      id = R.id.tableLayoutAgenda;
      TableLayout tableLayoutAgenda = ViewBindings.findChildViewById(rootView, id);
      if (tableLayoutAgenda == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new AgendaDayLayoutBinding((LinearLayout) rootView, agendaLinearLayoutGrid,
          agendaScrollView, allDayEventHolder, tableLayoutAgenda);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
