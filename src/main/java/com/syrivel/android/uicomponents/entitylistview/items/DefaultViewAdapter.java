/*
 * Adapter for Default rows that uses the basic layout with a single title view. Its XML node can
 * set targetParameterName; when that is "day", each row's name is read as a date and shown
 * reformatted instead of as raw text.
 */
package com.syrivel.android.uicomponents.entitylistview.items;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrivel.android.R;
import com.syrivel.data.utils.DateUtils;
import com.syrivel.database.utils.SQLiteUtils;
import com.syrivel.infrastructure.plist.XMLNode;

public class DefaultViewAdapter extends AbstractRecyclerViewAdapter {
    private static final String DAY_PARAMETER = "day";

    private final String dataType;
    private final String targetRef;
    private String targetParameterToSend;

    public DefaultViewAdapter(
            final Context context,
            final XMLNode xmlNode
    ) {
        super(context, xmlNode, null);

        dataType = xmlNode.getAttribute("dataType");
        targetRef = xmlNode.getAttribute("targetRef");

        targetParameterToSend = xmlNode.getAttribute("targetParameterName");

        // A missing attribute becomes an empty string, so the equals check in populate never runs
        // on null.
        if (targetParameterToSend == null) {
            targetParameterToSend = "";
        }
    }

    @Override
    public AbstractRecyclerViewAdapter.AbstractViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View itemView = inflateItemLayout(getLayoutId());
        return new ViewHolder(itemView);
    }

    @Override
    public Class getEntityClass() {
        return Default.class;
    }

    @Override
    public int getLayoutId() {
        return R.layout.datatype_layout_basic;
    }

    private class ViewHolder extends AbstractViewHolder {
        public ViewHolder(final View view) {
            super(view);

            // Points the inherited name view at db_title, so the day reformatting below writes
            // into it.
            name = view.findViewById(R.id.db_title);
        }

        @Override
        public void populate(final AbstractEntity data) {
            super.populate(data);

            // The date is parsed with the edition date format and printed with a long weekday and
            // month; for any other parameter the text is left as super.populate left it.
            if (targetParameterToSend.equals(DAY_PARAMETER)) {
                name.setText(DateUtils.INSTANCE.formatLongWeekdayLongMonth(
                        SQLiteUtils.INSTANCE.parseDateEditionFormat(data.getName())));
            }
            applyColorStyle(data);
        }
    }
}
