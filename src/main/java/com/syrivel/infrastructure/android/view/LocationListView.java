/*
 * Shows a scrollable, letter-indexed list of map locations (geo zones, exhibitors, sessions and
 * shared user positions) read from the current edition's database, and reports taps to one of two
 * callbacks. The constructor picks one of two SQL strings with a matching array of "%" wildcards,
 * opens a cursor and hands it to an inner CursorAdapter. That adapter also serves as the
 * fast-scroll section indexer. filter() turns typed text into a LIKE pattern, which the adapter's
 * runQueryOnBackgroundThread copies into one argument per query placeholder. Rows of type user go
 * to the user-location callback; all other rows and the optional "my position" header go to the
 * location callback.
 */
package com.syrivel.infrastructure.android.view;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CursorAdapter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrivel.android.R;
import com.syrivel.android.common.json.JSONUtils;
import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.atouch.domain.geolocalization.GeolocationConstants;
import com.syrivel.common.util.HashUtilKt;
import com.syrivel.data.local.sharedpreferences.MapPositionPersistentStorage;
import com.syrivel.domain.wayfinding.IExhibitorListProvider;
import com.syrivel.editionsmanager.data.local.configurations.EditionPackageResources;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;
import com.syrivel.editionsmanager.utils.PathHelper;
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory;
import com.syrivel.infrastructure.android.utils.dataindexer.ICursorSectionIndexer;
import com.syrivel.infrastructure.android.utils.dataindexer.SectionIndexerFactory;

public class LocationListView extends ListView implements IExhibitorListProvider{

	/**
	 * Receives taps on non-user rows and on the "my position" header; it is read at tap time, so a
	 * listener set after construction still takes effect.
	 */
	private onItemClickListener listener;

	/**
	 * Receives taps on rows whose type column equals ZONE_TYPE_USER.
	 */
	private onItemClickListener userLocationListener;

	/**
	 * Arguments used when there is no filter text; its length always equals queryParameterCount, 4
	 * for the geo-zone query and 5 for the other.
	 */
	private final String[] emptyParameters;

	private final String query;

	/**
	 * Number of placeholders in query; createParameterArray builds exactly this many arguments.
	 */
	private int queryParameterCount;
	
	/**
	 * Each "%" matches any value in a LIKE clause, so these arrays select every row.
	 */
	final static private String[] EMPTY_4PARAMETERS =  { "%", "%", "%", "%"};
	final static private String[] EMPTY_5PARAMETERS =  { "%", "%", "%", "%", "%"};

	
	public LocationListView(Context context, onItemClickListener onLocationClickListener, onItemClickListener onUserLocationClickListener, boolean showStartButton, boolean isGeoZoneQuery) {
		// The delegated constructor builds the adapter before the two listeners below are
		// assigned; the adapter reads them only inside click and touch handlers, so they are set
		// by the time a user can tap.
		this(context, null, showStartButton, isGeoZoneQuery);
		setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.FILL_PARENT,
				AbsListView.LayoutParams.FILL_PARENT,
				1));
		listener = onLocationClickListener;
		userLocationListener = onUserLocationClickListener;
	}

	public LocationListView(Context context, AttributeSet attr) {
		this(context, attr, false, true);
	}
	
	/**
	 * isGeoZoneQuery chooses the SQL string and the wildcard count together; they must stay paired
	 * because the argument count has to match the query's placeholders.
	 */
	public LocationListView(Context context, AttributeSet attr, boolean showStartButton, boolean isGeoZoneQuery) {
		super(context, attr);
		
		if (isGeoZoneQuery) {
			query = this.getContext().getString(R.string.sql_req_select_geozone_booth_list);
			emptyParameters = EMPTY_4PARAMETERS;
			queryParameterCount = 4;
		}
		else {
			query = this.getContext().getString(R.string.sql_req_select_booths_sharedLocations_list);
			emptyParameters = EMPTY_5PARAMETERS;
			queryParameterCount = 5;
		}
		// The first cursor lists all rows, since every argument is "%".
		Cursor cursor =  CurrentEditionQueryFactory.INSTANCE.buildShowDataCursor(query, emptyParameters);
		
		// Building the adapter may add the "my position" header, and that happens before
		// setAdapter receives it.
		setAdapter(new LocationListViewAdapter(getContext(), cursor));
		setFastScrollEnabled(true);

		Drawable d = getResources().getDrawable(R.drawable.divider);
		setDivider(d);
		setBackgroundResource(R.color.white);
	}
	
	public void setOnLocationClickListener(onItemClickListener onLocationClickListener) {
		listener = onLocationClickListener;
	}
	
	public void setOnUserLocationClickListener(onItemClickListener onUserLocationClickListener) {
		userLocationListener = onUserLocationClickListener;
	}
	
	/**
	 * Lets outside views filter this list by the given text.
	 */
	@Override
	public void filter(CharSequence text) {
		// A leading % plus the trailing % added in createParameterArray gives a substring match:
		// "hall" becomes "%hall%". Null becomes the empty string, which runQueryOnBackgroundThread
		// answers with emptyParameters.
		text = (text == null) ? "" : "%" + text;
		((Filterable) getAdapter()).getFilter().filter(text);	
	}
	

	
	/**
	 * Callback for a tapped entry; foreignID, pathtoImage and profile_url differ by row type, as
	 * set in bindView and the header's touch handler.
	 */
	public interface onItemClickListener {

		/**
		 * Type and id of the tapped row; the header sends two empty strings.
		 */
		public static class ZoneInfo{
			public final String geoZoneType;
			public final String geoZoneID;

			ZoneInfo(String geoZoneType, String geoZoneID) {
				this.geoZoneType = geoZoneType;
				this.geoZoneID = geoZoneID;
			}
		}

		void onClick(ZoneInfo clickItemInfo, String title, String foreignID, String pathtoImage, String profile_url);
	}


	/**
	 * Binds location rows, adds the optional "my position" header, re-runs the query on filter and
	 * delegates section lookups to an alphabet indexer over the title column.
	 */
	private class LocationListViewAdapter extends CursorAdapter implements ICursorSectionIndexer {

		private final LayoutInflater layoutInflater;
		private final ICursorSectionIndexer indexer;
		
		private static final String ID_COLUMN = "_id";
		private static final String GEOZONE_TITLE_COLUMN = "title";
		private static final String GEOZONE_FOREIGN_ID_COLUMN =  "foreignid";
		private static final String GEOZONE_TYPE_COLUMN = "type";
		private static final String GEOZONE_SUBTITLE_COLUMN = "hallName";

		private static final String HALL_NAME_COLUMN = "subtitle";

		LocationListViewAdapter(Context ctx, Cursor cursor) {
			// false turns off automatic requery; new data arrives only through filtering and
			// changeCursor.
			super(ctx, cursor, false);
			layoutInflater = LayoutInflater.from(ctx);
			indexer = SectionIndexerFactory.createAlphabetIndexer(cursor, cursor.getColumnIndex(GEOZONE_TITLE_COLUMN));
			

			// The header appears only when a stored map position of some type exists.
			if(MapPositionPersistentStorage.INSTANCE.getType()!= GeolocationConstants.PositionType.NONE) {
				LinearLayoutInterceptTouchEvent header = (LinearLayoutInterceptTouchEvent) View.inflate(ctx, R.layout.my_position_layout,  null);
				final TextView titleTextview = (TextView) header.findViewById(R.id.position_textview);
				titleTextview.setText(LocalizableResourceUtils.INSTANCE.getLocalizedString("map_wayfinding_my_position_button"));
				addHeaderView(header);
			
				// Returning true consumes down and move events; on ACTION_UP the tap goes to
				// listener with empty zone info, the header's label as title, an empty foreign id,
				// no image and an empty profile URL.
				header.setOnTouchListener((v, event) -> {
					boolean res = true;
					if(event.getAction() == MotionEvent.ACTION_UP) {
						res = false;
						listener.onClick(new onItemClickListener.ZoneInfo("", ""), titleTextview.getText().toString(), "" , null, "");
					}
					return res;
				});
			}
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			// Each row keeps its child views in a GeoZoneHolder tag, so bindView does not look
			// them up again.
			View v = layoutInflater.inflate(R.layout.booth_item, null);
			GeoZoneHolder holder = new GeoZoneHolder();
			holder.icon = (ImageView) v.findViewById(R.id.iconView);
			holder.title = (TextView) v.findViewById(R.id.title);
			holder.subtitle = (TextView) v.findViewById(R.id.subtitle);
			// The subtitle colour is set once per created view, not on every bind.
			holder.subtitle.setTextColor(EditionPackageResources.Companion.getInstance().getTone6());
			holder.hallName = (TextView) v.findViewById(R.id.hallName);
			holder.hallLayout = (RelativeLayout) v.findViewById(R.id.boothNumberLayout);
			v.setTag(holder);

			return v;
		}

		@Override
		public void bindView(View v, Context context, final Cursor cursor) {
			GeoZoneHolder holder = (GeoZoneHolder) v.getTag();

			// type selects both the icon and which callback a tap reaches.
			String type = cursor.getString(cursor.getColumnIndex(GEOZONE_TYPE_COLUMN));


			resolveImageView(holder.icon, type);


			final String title = cursor.getString(cursor.getColumnIndex(GEOZONE_TITLE_COLUMN));
			holder.title.setText(title);
			
			final String subtitleText = cursor.getString(cursor.getColumnIndex(GEOZONE_SUBTITLE_COLUMN));
			// Views are recycled, so the empty branch must hide and clear the subtitle or the
			// previous row's text would show.
			if (StringUtils.isNotNullAndNotEmpty(subtitleText)){
				holder.subtitle.setVisibility(View.VISIBLE);
				holder.subtitle.setText(subtitleText);
			} else{
				holder.subtitle.setVisibility(View.GONE);
				holder.subtitle.setText("");
			}

			final String hallName = cursor.getString(cursor.getColumnIndex(HALL_NAME_COLUMN));
			// The hall layout and its text are shown or hidden together, with the same reset for
			// recycled views.
			if(StringUtils.isNotNullAndNotEmpty(hallName)){
				holder.hallLayout.setVisibility(View.VISIBLE);
				holder.hallName.setVisibility(View.VISIBLE);
				holder.hallName.setText(hallName);
			} else {
				holder.hallLayout.setVisibility(View.GONE);
				holder.hallName.setVisibility(View.GONE);
				holder.hallName.setText("");
			}

			final String id = cursor.getString(cursor.getColumnIndex(ID_COLUMN));
			final String foreignId = cursor.getString(cursor.getColumnIndex(GEOZONE_FOREIGN_ID_COLUMN));
			// For user rows the foreignid column holds JSON carrying the sharer's photo file name
			// and profile URL.
			if(type.equals(ZONE_TYPE_USER)){
				final String imageFilename = JSONUtils.getFieldFromJSON(foreignId, "sharer_photo_url");
				String sharedLocationImagesDirectory = "";
				// A photo name given as the text "null" counts as absent; otherwise the image path
				// is the shared-location folder joined with an MD5 hash of the file name, and it
				// stays empty when there is no photo.
				if(StringUtils.isNotNullAndNotEmpty(imageFilename) && !imageFilename.equalsIgnoreCase("null"))
					sharedLocationImagesDirectory = PathHelper.INSTANCE.appendPath(context.getString(R.string.shared_location_folder_name), HashUtilKt.hashMD5withLength(imageFilename));
				final String sharerProfileUrl = JSONUtils.getFieldFromJSON(foreignId, "sharer_profile_url");
				final String pathToImage = sharedLocationImagesDirectory;
				v.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// User rows pass the row id as foreignID, together with the image path and
						// profile URL.
						userLocationListener.onClick(new onItemClickListener.ZoneInfo(type, id), title, id, pathToImage, sharerProfileUrl);
					}
				});
			}
			else{
				v.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Other rows pass the foreignid column, no image path and an empty profile
						// URL.
						listener.onClick(new onItemClickListener.ZoneInfo(type, id), title, foreignId, null, "");
					}
				});
			}
		}

		/**
		 * Matches the type case-insensitively to one of four drawables; for any other type the
		 * icon keeps its current image.
		 */
		private void resolveImageView(ImageView icon, String geoZoneType) {
			if(geoZoneType.equalsIgnoreCase("geo_zone")){
				icon.setImageResource(R.drawable.locate_arrow_m);
			} else	if(geoZoneType.equalsIgnoreCase("exhibitor")){
				icon.setImageResource(R.drawable.easel_yellow_l);
			} else	if(geoZoneType.equalsIgnoreCase("session")){
				icon.setImageResource(R.drawable.hat_green_l);
			} else	if(geoZoneType.equalsIgnoreCase("user")){
				icon.setImageResource(R.drawable.people_finder_list_m);
			}
		}

		@Override
		public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
			String[] selectionArgs;
			// A constraint from filter() starts with %, so "%abc" becomes "%abc%" in every slot;
			// an empty constraint lists all rows again.
			if (constraint.length() > 0) {
				selectionArgs = createParameterArray(constraint);
				return CurrentEditionQueryFactory.INSTANCE.buildShowDataCursor(query, selectionArgs);
			}
			return CurrentEditionQueryFactory.INSTANCE.buildShowDataCursor(query, emptyParameters);
		}

		/**
		 * Puts the constraint plus a trailing % into each of queryParameterCount slots: "%ab" with
		 * 4 slots gives four copies of "%ab%".
		 */
		String[] createParameterArray(CharSequence constraint) {
			String[] selectionArgs;
			selectionArgs = new String[queryParameterCount];
			for (int i = 0; i < queryParameterCount; i++) {
				selectionArgs[i] = constraint.toString() +'%';
			}
			return selectionArgs;
		}

		@Override
		public int getPositionForSection(int sectionIndex) {
			return indexer.getPositionForSection(sectionIndex);
		}
		
		@Override
		public int getSectionForPosition(int position) {		
			int sectionIndex;
			// A position outside the indexer's range maps to the first section instead of
			// throwing.
			try {
				sectionIndex = indexer.getSectionForPosition(position);
			} catch (IndexOutOfBoundsException e){
				sectionIndex = 0;
			}
			return sectionIndex;
		}

		@Override
		public Object[] getSections() {
			return this.indexer.getSections();
		}

		@Override
		public void setCursor(Cursor cursor) {
			// Only the indexer sees this cursor; the adapter's own cursor changes through
			// changeCursor.
			this.indexer.setCursor(cursor);
		}
		
		@Override
		public void changeCursor(Cursor cursor){
			// The indexer is updated first, so section lookups after the change notification use
			// the new cursor; super.changeCursor also closes the old one.
			indexer.setCursor(cursor);
			super.changeCursor(cursor);
		}
		
		/**
		 * Type value that routes a row to userLocationListener.
		 */
		final static String ZONE_TYPE_USER = "user";
	}

	/**
	 * Cached child views of one row, stored as that row view's tag.
	 */
	private class GeoZoneHolder {
		ImageView icon;
		TextView title;
		TextView subtitle;
		TextView hallName;
		RelativeLayout hallLayout;
	}
	
}
