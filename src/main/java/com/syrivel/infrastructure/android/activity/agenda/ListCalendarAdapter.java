/*
 * Turns a list of calendar entities into rows for a picker. Each row shows the calendar's colour,
 * its caption and, only when it is not empty, its second caption. A recycled row view is reused
 * when the list gives one, and the row layout is inflated otherwise.
 */
package com.syrivel.infrastructure.android.activity.agenda;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.syrivel.android.R;

import java.util.List;

/**
 * Rows of the export calendar picker: the calendar's colour bar, its name and, when there is one,
 * its account.
 */
class ListCalendarAdapter extends ArrayAdapter<ListCalendarEntity> {

    ListCalendarAdapter(Context context, List<ListCalendarEntity> calendars) {
        super(context, R.layout.export_agenda_select_calendar_item_layout, calendars);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The parent is passed only for layout params; with attachToRoot false the list view adds
        // the row itself.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.export_agenda_select_calendar_item_layout, parent, false);
        ListCalendarEntity calendar = getItem(position);

        view.findViewById(R.id.coloRectangleView).setBackgroundColor(calendar.getColor());
        ((TextView) view.findViewById(R.id.textViewName)).setText(calendar.getCaption());
        TextView owner = view.findViewById(R.id.textViewOwner);
        owner.setText(calendar.getSecondCaption());
        // Visibility is set both ways because a recycled row may still carry the previous
        // calendar's GONE state. A null or empty second caption hides the owner line.
        owner.setVisibility(TextUtils.isEmpty(calendar.getSecondCaption()) ? View.GONE : View.VISIBLE);
        return view;
    }
}
