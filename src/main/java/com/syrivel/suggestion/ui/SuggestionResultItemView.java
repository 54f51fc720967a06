/*
 * Builds one list row from an XML node holding an icon, a label, a count query and a target page
 * reference. evaluate runs the query against the close geo zone ids kept in edition preferences.
 * Only when the count is positive does it show a title with the count and wire a click that
 * broadcasts navigation to the target page; the caller keeps the row only when evaluate returns
 * true.
 */
package com.syrivel.suggestion.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syrivel.android.R;
import com.syrivel.container.data.local.sharedpreferences.EditionPreferences;
import com.syrivel.database.extensions.SQLiteQueryExtensionsKt;
import com.syrivel.domain.appdriver.IViewBehavior;
import com.syrivel.domain.view.IView;
import com.syrivel.domain.view.IViewGroup;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;
import com.syrivel.editionsmanager.utils.PathHelper;
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.infrastructure.plist.XMLNode;

public class SuggestionResultItemView extends LinearLayout implements IView<View> {

    private final String label;
    private final String query;
    private final String targetRef;
    private ViewGroup viewGroup;

    public SuggestionResultItemView(Context context, XMLNode xmlNode) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.searchresultview_item, this);

        // Makes the row's drawable state include its children's drawable states, so the background
        // selector reacts to them too.
        addStatesFromChildren();
        setOrientation(LinearLayout.HORIZONTAL);
        // AbsListView layout params are used because the row is placed inside a list adapter.
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));

        // The icon attribute is resolved relative to the resolution-specific resource folder and
        // turned into a file path for Glide to load into the row icon.
        Glide.with(context).load(PathHelper.INSTANCE.getFilePath(PathHelper.INSTANCE.appendPath(LocalizableResourceUtils.INSTANCE.getResolutionPathWithTrailingSlash(), xmlNode.getAttribute("icon")))).into((ImageView) findViewById(R.id.listview_item_icon));

        label = xmlNode.getAttribute("label");
        // The count attribute holds SQL text, not a number; evaluate runs it as this row's query.
        query = xmlNode.getAttribute("count");
        targetRef = xmlNode.getAttribute("targetRef");

        setBackgroundResource(R.drawable.action_bar_item);
    }

    @Override
    public void addTo(IViewGroup<View> target) {
        target.add(this);
    }

    @Override
    public void register(ViewGroup source) {
        viewGroup = source;
    }

    @Override
    public void apply(IViewBehavior<View> iViewBehavior, XMLNode xmlNode) {
    }

    /**
     * evaluate the count of query and display it on item
     *
     * @return true if it has a suggestion result
     */
    public boolean evaluate() {
        final String[] closeGeoZoneIds = EditionPreferences.INSTANCE.getStringArray("SUGGESTION_CLOSE_GEOZONE_IDS");

        // The stored ids are bound to the :near token, so the count covers only nearby geo zones;
        // the query's result is read as one long.
        final long count = SQLiteQueryExtensionsKt.addParam(CurrentEditionQueryFactory.INSTANCE.buildShowDataQuery(query),
                ":near", closeGeoZoneIds)
                .execForLong();
        final String itemTitle = String.format(LocalizableResourceUtils.INSTANCE.getLocalizedString("search_item_label"), label, count);

        // With a zero count the title and click listener are left untouched, and false tells the
        // caller to leave the row out.
        if (count > 0) {
            setOnClickListener(view -> {
                Context context = view.getContext();
                context.sendBroadcast(NavigationIntentFactory.buildGoToPageIntent(context, targetRef));
            });

            ((TextView) findViewById(R.id.listview_item_title)).setText(itemTitle);
            return true;

        } else {
            return false;
        }

    }
}
