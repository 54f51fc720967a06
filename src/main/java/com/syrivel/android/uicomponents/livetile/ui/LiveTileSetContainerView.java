/*
 * Lays tiles out in a grid, two columns unless a count is given, through a TileViewAdapter sized
 * by the ratio, and sends a tapped tile's action as a smart-action broadcast. It joins the IView
 * system by adding itself to a view group and handing styles to a view behavior. Its measured
 * height is scaled by the number of rows.
 */
package com.syrivel.android.uicomponents.livetile.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.syrivel.android.uicomponents.livetile.tile.Tile;
import com.syrivel.domain.appdriver.IViewBehavior;
import com.syrivel.domain.view.IView;
import com.syrivel.domain.view.IViewGroup;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.infrastructure.plist.XMLNode;

import java.util.List;

public class LiveTileSetContainerView extends GridView implements IView<View> {

    private static final int DEFAULT_NUMBER_OF_COLUMN = 2;
    private final double nbRows;

    public LiveTileSetContainerView(Context context, List<Tile> tiles, double ratio) {
        this(context, tiles, ratio, DEFAULT_NUMBER_OF_COLUMN);
    }

    public LiveTileSetContainerView(Context context, List<Tile> tiles, double ratio, int numberOfColumns) {
        super(context);
        setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setNumColumns(numberOfColumns);
        setAdapter(new TileViewAdapter(tiles, ratio));
        setOnItemClickListener(new TileOnCLickListener(tiles));
        // Rows are counted once from the list size at construction, rounding up: 5 tiles in 2
        // columns give ceil(2.5) = 3.
        this.nbRows = Math.ceil((double) tiles.size() / numberOfColumns);
    }

    @Override
    public void addTo(IViewGroup<View> resources) {
        resources.add(this);
    }

    @Override
    public void apply(IViewBehavior<View> viewBehavior, XMLNode styles) {
        viewBehavior.apply(this, styles);
    }

    @Override
    public void register(ViewGroup viewGroup) {
        //Do nothing
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height GridView measured is multiplied by the row count; with 3 rows and a measured
        // height of 200 px the view reports 600 px.
        setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredHeight() * nbRows));
    }

    private class TileOnCLickListener implements OnItemClickListener {
        private final List<Tile> items;

        private TileOnCLickListener(List<Tile> items) {
            this.items = items;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The tile is looked up by the adapter's item id, cast to int, in the same list that
            // was given to the adapter.
            broadcastSmartAction(view, items.get((int) id).getAction());
        }

        private void broadcastSmartAction(View view, String smartAction) {
            view.getContext().sendBroadcast(NavigationIntentFactory.newSmartActionIntent(smartAction));
        }
    }
}
