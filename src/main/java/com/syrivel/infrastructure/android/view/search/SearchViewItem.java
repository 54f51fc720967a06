/*
 * Shows one search result row, built from an XML node, with an icon, a title and a click action.
 * The constructor inflates the row, loads the icon and keeps the label, count query and target
 * reference taken from the node's attributes. Once the intent extra "query" has been injected into
 * searchQuery, onInjectionDone runs the count query and sets the title. onSearchSelected
 * broadcasts navigation to the target page, filtered by the same search text.
 */
package com.syrivel.infrastructure.android.view.search;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syrivel.android.R;
import com.syrivel.domain.appdriver.IViewBehavior;
import com.syrivel.domain.view.IView;
import com.syrivel.domain.view.IViewGroup;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;
import com.syrivel.editionsmanager.utils.PathHelper;
import com.syrivel.infrastructure.android.appdriver.injection.IntentExtrasReceiver;
import com.syrivel.infrastructure.android.appdriver.injection.annotations.InjectIntentExtraString;
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.infrastructure.plist.XMLNode;

public class SearchViewItem extends LinearLayout implements IView<View>, IntentExtrasReceiver {


    private final String label;
    private final String query;
    private final String targetRef;

    /**
     * Filled from the intent's "query" extra by injection. If onInjectionDone or onSearchSelected
     * runs before it is set, string concatenation turns it into "%null%".
     */
    @InjectIntentExtraString("query")
    private String searchQuery;


    public SearchViewItem(final Context context, final XMLNode node) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.searchresultview_item, this);
        addStatesFromChildren();

        this.setOrientation(HORIZONTAL);
        this.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ImageView imageView = findViewById(R.id.listview_item_icon);

        String resourceWithTrailingSlash = LocalizableResourceUtils.INSTANCE.getResolutionPathWithTrailingSlash();

        // The icon path is the "icon" attribute appended to the current resolution folder, then
        // turned into a file path by PathHelper.
        Glide.with(context)
                .load(PathHelper.INSTANCE.getFilePath(PathHelper.INSTANCE.appendPath(resourceWithTrailingSlash, node.getAttribute("icon"))))
                .into(imageView);

        label = node.getAttribute("label");
        // The "count" attribute holds the query text that onInjectionDone passes to
        // buildShowDataQuery.
        query = node.getAttribute("count");
        targetRef = node.getAttribute("targetRef");

        setBackgroundResource(R.drawable.action_bar_item);
    }

    @Override
    public void onInjectionDone() {

        // The search text is wrapped in percent signs on both ends before it is bound to :search,
        // and the result is read back as a single long.
        final long count = CurrentEditionQueryFactory.INSTANCE.buildShowDataQuery(query)
                .addStringParam(":search", "%" + searchQuery + "%")
                .execForLong();
        String newLabel;

        // With a positive count, the localized format receives the label first and then the count.
        // With zero or less, the bare label is shown.
        if (count > 0) {
            newLabel = String.format(LocalizableResourceUtils.INSTANCE.getLocalizedString("search_item_label"), label, count);
        } else {
            newLabel = label;
        }

        TextView textView = findViewById(R.id.listview_item_title);
        textView.setText(newLabel);
    }


    @Override
    public void addTo(final IViewGroup<View> viewIViewGroup) {
        viewIViewGroup.add(this);
    }

    @Override
    public void register(final ViewGroup viewGroup) {
    }

    @Override
    public void apply(final IViewBehavior<View> handler, final XMLNode params) {
    }

    public void onSearchSelected() {
        final Intent intent = NavigationIntentFactory.buildGoToPageIntent(getContext(), targetRef);
        intent.putExtra("targetParameterName", "search");
        intent.putExtra("targetParameterValue", "%" + searchQuery + "%");
        intent.putExtra("com.syrivel.intent.STICKY", true);
        getContext().sendBroadcast(intent);
    }
}
