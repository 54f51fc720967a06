/*
 * Shows child views passed to add as rows of a list. Its adapter returns each stored view itself
 * instead of inflating one, and paints it white. The constructor gives the list zero height and
 * weight 1, so inside a vertical LinearLayout it takes the space left over. It reads the node's
 * itemLayoutRef to decide whether scrolling refreshes the adapter, and installs the adapter last.
 * Subclasses can swap the adapter through buildAdapter.
 */
package com.syrivel.infrastructure.android.view.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.syrivel.android.R;
import com.syrivel.domain.appdriver.IViewBehavior;
import com.syrivel.domain.view.IViewGroup;
import com.syrivel.infrastructure.plist.XMLNode;

public class CustomListView extends ListView implements IViewGroup<View> {
    protected final ArrayAdapter<View> listAdapter;

    public CustomListView(Context context, final XMLNode node) {
        super(context);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setId(R.id.custom_list_view_id);
        setDivider(getResources().getDrawable(R.drawable.divider));

        // buildAdapter is called from this constructor, before any subclass field initialisers
        // run, so an override must not rely on its own instance state.
        listAdapter = buildAdapter(context);

        // Lists using searchResultLayout skip the per-scroll refresh below.
        final boolean isSearchResultLayout = node.getAttribute("itemLayoutRef").equals("searchResultLayout");

        setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // For every other list, each scroll callback notifies the adapter again, so
                // visible rows are rebound.
                if (!isSearchResultLayout) {
                    refreshList();
                }
            }
        });

        setAdapter(listAdapter);
    }

    protected void refreshList() {
        listAdapter.notifyDataSetChanged();
    }

    protected ArrayAdapter<View> buildAdapter(Context context) {
        return new ListViewAdapter(context, R.layout.datatype_listview_layout);
    }

    @Override
    public void addTo(IViewGroup<View> viewGroup) {
        viewGroup.add(this);
    }

    @Override
    public void add(View view) {
        // Rows keep insertion order. ArrayAdapter.add also notifies the list, because
        // notifyOnChange is on by default.
        listAdapter.add(view);
    }

    @Override
    public void apply(IViewBehavior<View> viewBehavior, XMLNode node) {
    }

    @Override
    public void onCompositionComplete() {
        // Nothing to do here for the moment
    }

    @Override
    public void register(ViewGroup viewGroup) {

    }

    private class ListViewAdapter extends ArrayAdapter<View> {

        public ListViewAdapter(Context context, int layoutId) {
            // The title id only matters to ArrayAdapter's default getView, which is overridden
            // below.
            super(context, layoutId, R.id.item_container_title);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is ignored: the stored view is the row, so the same View instance is
            // returned every time its position is drawn.
            final View listItem = getItem(position);
            listItem.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
            return listItem;
        }
    }
}
