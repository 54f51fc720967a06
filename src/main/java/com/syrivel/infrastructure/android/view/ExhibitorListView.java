/*
 * Lists exhibitors and their booths from a SQL query held in string resources. A cursor adapter
 * binds each name, supports fast scrolling by first letter and reports a row's ids when it is
 * clicked. filter turns the typed text into a pattern, and the adapter's background query fills
 * both query parameters with it. The filtered cursor goes through changeCursor, which also moves
 * the section indexer to it.
 */
package com.syrivel.infrastructure.android.view;

import android.content.Context;
import android.database.Cursor;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syrivel.android.R;
import com.syrivel.domain.wayfinding.IExhibitorListProvider;
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory;
import com.syrivel.infrastructure.android.utils.dataindexer.ICursorSectionIndexer;
import com.syrivel.infrastructure.android.utils.dataindexer.SectionIndexerFactory;

public class ExhibitorListView extends ListView implements IExhibitorListProvider {

    /**
     * Both parameter slots get "%", the SQL LIKE wildcard; this is what the unfiltered list uses.
     */
    private static final String[] EMPTY_PARAMETERS = {"%", "%"};
    private String query;
    private ExhibitorListOnClickListener onClickListener;

    public interface ExhibitorListOnClickListener {
        void onClick(String selectedLocation, String selectedBoothNumber, String selectedBoothForeignId,
                     String selectedBoothGeoZoneForeignId, int selectedExhibitorId, String selectedExhibitorForeignId);
    }

    /**
     * Only this constructor takes a click listener; views built from XML leave it null, so row
     * clicks do nothing.
     */
    public ExhibitorListView(Context context, ExhibitorListOnClickListener itemClickListener) {
        super(context);
        init();

        onClickListener = itemClickListener;
        setFocusable(true);
        setSelected(true);
    }

    public ExhibitorListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        this.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT, 1));

        query = getContext().getString(R.string.sql_req_select_exhibitor_booth_list);
        // The adapter is created with autoRequery false, so the cursor is not requeried when its
        // content changes.
        ExhibitorListViewAdapter adapter = new ExhibitorListViewAdapter(getContext(), CurrentEditionQueryFactory.INSTANCE.buildShowDataCursor(query, EMPTY_PARAMETERS));

        this.setAdapter(adapter);
        this.setFastScrollEnabled(true);
        this.setDivider(getResources().getDrawable(R.drawable.divider));
        this.setBackgroundResource(R.color.white);
    }

    private class ExhibitorListViewAdapter extends CursorAdapter implements ICursorSectionIndexer {

        /**
         * Column positions in the query result; they must follow the select order of the query
         * resource.
         */
        private static final int EXHIBITOR_ID = 0;
        private static final int EXHIBITOR_NAME_INDEX = 1;
        private static final int BOOTH_NUMBER_INDEX = 2;
        private static final int BOOTH_FOREIGN_OBJECT_ID_INDEX = 3;
        private static final int BOOTH_GEO_ZONE_ID = 4;
        private static final int EXHIBITOR_FOREIGN_ID = 5;

        private final ICursorSectionIndexer indexer;
        private final LayoutInflater layoutInflater;

        public ExhibitorListViewAdapter(Context context, Cursor c) {
            super(context, c, false);
            layoutInflater = LayoutInflater.from(context);
            // The indexer scans the name column of the initial cursor once to build its letters.
            indexer = SectionIndexerFactory.createAlphabetIndexer(c, EXHIBITOR_NAME_INDEX);
        }

        @Override
        public void bindView(View loRowView, Context loContext, Cursor loCursor) {
            final ExhibitorBoothHolder loHolder = (ExhibitorBoothHolder) loRowView.getTag();
            final String exhibitorTitle = loCursor.getString(EXHIBITOR_NAME_INDEX);
            loHolder.exhibitorName.setText(exhibitorTitle);
            final String boothNumber = loCursor.getString(BOOTH_NUMBER_INDEX);
            final String boothForeignObjectId = loCursor.getString(BOOTH_FOREIGN_OBJECT_ID_INDEX);
            final String boothGeoZoneForeignObjectId = loCursor.getString(BOOTH_GEO_ZONE_ID);
            final int exhibitorId = loCursor.getInt(EXHIBITOR_ID);
            final String exhibitorForeignId = loCursor.getString(EXHIBITOR_FOREIGN_ID);
            // Set on every bind because rows are recycled. The lambda captures this row's values
            // rather than the cursor, which moves on to other rows.
            loRowView.setOnClickListener(v -> {
                if (onClickListener != null) {
                    onClickListener.onClick(exhibitorTitle, boothNumber, boothForeignObjectId,
                            boothGeoZoneForeignObjectId, exhibitorId, exhibitorForeignId);
                }
            });
        }

        @Override
        public View newView(Context loContext, Cursor loCursor, ViewGroup parent) {
            View loRowView = layoutInflater.inflate(R.layout.title_location_item, null);
            final ExhibitorBoothHolder loBoothHolder = new ExhibitorBoothHolder();

            loBoothHolder.exhibitorName = (TextView) loRowView.findViewById(R.id.exhibitorTitle);

            // The holder stored on the tag spares a view lookup on every bind.
            loRowView.setTag(loBoothHolder);
            return loRowView;
        }

        @Override
        public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
            // Worked case: filter("ab") passes "%ab", which becomes "%ab%" in both slots, a match
            // anywhere in the value. An empty constraint, which filter(null) produces, falls back
            // to all rows.
            if (constraint.length() > 0) {
                String[] args = {constraint + "%", constraint + "%"};
                return CurrentEditionQueryFactory.INSTANCE.buildShowDataCursor(query, args);
            }
            return CurrentEditionQueryFactory.INSTANCE.buildShowDataCursor(query, EMPTY_PARAMETERS);
        }

        @Override
        public int getPositionForSection(int sectionIndex) {
            return indexer.getPositionForSection(sectionIndex);
        }

        /**
         * A position outside the indexer's range maps to the first section instead of throwing.
         */
        @Override
        public int getSectionForPosition(int pos) {
            try {
                return indexer.getSectionForPosition(pos);
            } catch (ArrayIndexOutOfBoundsException ignored) {
            }
            return 0;
        }

        @Override
        public Object[] getSections() {
            return indexer.getSections();
        }

        /**
         * Only updates the indexer; the adapter keeps its own cursor.
         */
        @Override
        public void setCursor(Cursor cursor) {
            indexer.setCursor(cursor);
        }

        @Override
        public void changeCursor(Cursor cursor) {
            // The indexer is moved first, then the base class swaps the cursor and closes the old
            // one.
            indexer.setCursor(cursor);
            super.changeCursor(cursor);
        }

    }

    private class ExhibitorBoothHolder {
        TextView exhibitorName;
    }

    @Override
    public void filter(CharSequence constraint) {
        // Prefixes "%" so the pattern can match past the start of the value.
        final String con = (constraint == null) ? "" : ("%" + constraint);
        CursorAdapter adapter = ((CursorAdapter) getAdapter());
        adapter.getFilter().filter(con);
    }


}
