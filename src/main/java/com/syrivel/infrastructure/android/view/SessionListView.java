/*
 * Lists sessions from the current edition's database in a fast-scroll list indexed by name, and
 * reports a tapped session's title, location, times and id to a callback. A null date filter
 * selects the query over all sessions; otherwise the per-day query is used and the formatted date
 * is appended twice to the arguments. filter() and the adapter's runQueryOnBackgroundThread build
 * LIKE patterns for the two text placeholders. addDateFilterParameter adds the date to every
 * query, re-queries included.
 */
package com.syrivel.infrastructure.android.view;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syrivel.android.R;
import com.syrivel.data.utils.DateUtils;
import com.syrivel.database.utils.SQLiteSimpleDateFormat;
import com.syrivel.database.utils.SQLiteUtils;
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory;
import com.syrivel.infrastructure.android.utils.dataindexer.ICursorSectionIndexer;
import com.syrivel.infrastructure.android.utils.dataindexer.SectionIndexerFactory;

import java.util.Date;

public class SessionListView extends ListView {

	private final String query;
	/**
	 * Two "%" arguments match every row for the query's two text placeholders.
	 */
	final static private String[] EMPTY_PARAMETERS =  { "%", "%"};

	private final SessionListOnClickListener onClickListener;

	/**
	 * Read by addDateFilterParameter on each query, including later filter re-queries.
	 */
	private Date currentDateFilter;

	public SessionListView(Context ctx, SessionListOnClickListener onClickListener, final Date currentDateFilter) {
		super(ctx);
		// Assigned first because addDateFilterParameter, called below, reads this field.
		this.currentDateFilter = currentDateFilter;
		this.onClickListener = onClickListener;
		Cursor cursor;

		setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.FILL_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT, 1));
		Drawable d = getResources().getDrawable(R.drawable.divider);
		setDivider(d);
		setBackgroundResource(R.color.white); 

		setFastScrollEnabled(true);
		if(currentDateFilter == null){
			query = ctx.getString(R.string.sql_req_select_session_list);
			cursor = CurrentEditionQueryFactory.INSTANCE.buildShowDataCursor(query, EMPTY_PARAMETERS);

		} else{
			query = ctx.getString(R.string.sql_req_select_session_list_for_a_day);
			// With a date d the arguments become {"%", "%", d, d}.
			cursor = CurrentEditionQueryFactory.INSTANCE.buildShowDataCursor(query, addDateFilterParameter(EMPTY_PARAMETERS));
		}
		setAdapter(new SessionListViewAdapter(ctx, cursor));
	}
	
	/**
	 * Returns the input unchanged when there is no date filter; otherwise it returns a new array
	 * with the date, in the edition's SQL date format, added as two extra entries, leaving the
	 * input array as it was.
	 */
	private String[] addDateFilterParameter(String[] otherParameters) {
		
		if (currentDateFilter == null) {
			return otherParameters;
		}

		String[] result = new String[otherParameters.length + 2];
		System.arraycopy(otherParameters, 0, result, 0, otherParameters.length);
 			String date = SQLiteSimpleDateFormat.INSTANCE.getEditionConfigSQLDateFormat().format(currentDateFilter);
			result[otherParameters.length] = date;
			result[otherParameters.length + 1] = date;
			return result;
	}
	
	
	/**
	 * Lets outside views filter this list by the given text.
	 */
	public void filter(CharSequence text) {
		// The leading % plus the trailing % added in runQueryOnBackgroundThread gives a substring
		// match: "key" becomes "%key%". Null becomes "%", which is non-empty and turns into "%%",
		// matching every row.
		text = "%" + ((text == null) ? "" : text);
		((CursorAdapter)(this.getAdapter())).getFilter().filter(text);
	}	

	/**
	 * Receives the values read from the tapped row; session_id is the _id column.
	 */
	public interface SessionListOnClickListener {
		void onClick(String title, String location, Date from, Date to, Integer session_id);
	}

	/**
	 * Binds session rows, re-runs the query on filter and delegates section lookups to an alphabet
	 * indexer over the name column.
	 */
	private class SessionListViewAdapter extends CursorAdapter implements ICursorSectionIndexer {

		private final Context context;
		private final LayoutInflater layoutInflater; 
		private final ICursorSectionIndexer indexer;
		private final static String SESSION_ID_NAME = "_id";
		
		SessionListViewAdapter(Context context, Cursor cursor) {

			// false turns off automatic requery; cursors change only through filtering and
			// changeCursor.
			super(context, cursor, false);
			this.context = context;
			layoutInflater = LayoutInflater.from(context);
			indexer = SectionIndexerFactory.createAlphabetIndexer(cursor, "name");
		}
		
		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			// Child views are cached in a SessionHolder tag, so bindView does not look them up
			// again.
			View v = layoutInflater.inflate(R.layout.list_item_session_selector, null);

			SessionHolder holder = new SessionHolder();

			holder.name = (TextView) v.findViewById(R.id.db_name);
			holder.startTime = (TextView) v.findViewById(R.id.db_starttime);
			holder.endTime = (TextView) v.findViewById(R.id.db_endtime);
			holder.date = (TextView) v.findViewById(R.id.db_startdate);

			v.setTag(holder);
			return v;
		}

		@Override
		public void bindView(View v, Context context, final Cursor cursor) {
			SessionHolder holder = (SessionHolder) v.getTag();
			final String name = cursor.getString(cursor.getColumnIndex("name"));
			// Start and end are parsed from the cursor's text; the short day label and both times
			// are formatted from these dates.
			final Date startDate = SQLiteUtils.INSTANCE.parseDateTime(cursor.getString(cursor.getColumnIndex("startDate")));
			final Date endDate = SQLiteUtils.INSTANCE.parseDateTime(cursor.getString(cursor.getColumnIndex("endDate")));
			final String shortDate = DateUtils.INSTANCE.formatShortDayShortMonth(startDate);
			holder.name.setText(name);
			holder.date.setText(shortDate);
			holder.startTime.setText(DateUtils.INSTANCE.formatHourMinute(startDate));
			holder.endTime.setText(DateUtils.INSTANCE.formatHourMinute(endDate));
			final int session_id = cursor.getInt(cursor.getColumnIndex(SESSION_ID_NAME));
			final String location = cursor.getString(cursor.getColumnIndex("location"));

			// The values are captured at bind time, so a tap reports the row the view currently
			// shows even after the cursor has moved on.
			v.setOnClickListener(view -> onClickListener.onClick(name, location, startDate, endDate, session_id));
		}

		@Override
		public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
			String[] selectionArgs;
			// Both text placeholders get the same pattern; the date entries, if any, are appended
			// after them.
			if (constraint.length() > 0) {
				selectionArgs = new String[] { constraint + "%", constraint + "%"};
				return CurrentEditionQueryFactory.INSTANCE.buildShowDataCursor(query, addDateFilterParameter(selectionArgs));
			}
			return CurrentEditionQueryFactory.INSTANCE.buildShowDataCursor(query, addDateFilterParameter(EMPTY_PARAMETERS));
		}

		@Override
		public int getPositionForSection(int sectionIndex) {
			return indexer.getPositionForSection(sectionIndex);
		}
		
		@Override
		public int getSectionForPosition(int position) {		
			int sectionIndex;
			// A position outside the indexer's range maps to the first section; only
			// ArrayIndexOutOfBoundsException is caught here.
			try {
				sectionIndex = indexer.getSectionForPosition(position);
			} catch (ArrayIndexOutOfBoundsException e){
				sectionIndex = 0;
			}
			return sectionIndex;
		}

		@Override
		public void changeCursor(Cursor cursor){
			// The indexer is updated first, so section lookups after the change notification use
			// the new cursor; super.changeCursor also closes the old one.
			indexer.setCursor(cursor);
			super.changeCursor(cursor);
		}
		
		public Object[] getSections() { 
			return indexer.getSections();
		}

		@Override
		public void setCursor(Cursor cursor) {
			// Only the indexer sees this cursor; the adapter's own cursor is replaced through
			// changeCursor.
			indexer.setCursor(cursor);
		}
	}

	/**
	 * Views of one row, stored as that row view's tag.
	 */
	private class SessionHolder {
		TextView name;
		TextView startTime;
		TextView endTime;
		TextView date;
	}
	
}
