/*
 * Draws section headers over a RecyclerView of search results, using a SectionCallback to decide
 * which adapter positions start a section and which title each position belongs to. getItemOffsets
 * reserves headerOffset pixels above each section-start item, and onDrawOver paints one lazily
 * inflated header view into that space, retitling and redrawing it for each header. With sticky
 * set, the header of the topmost section is clamped to the top edge instead of scrolling away.
 */
package com.syrivel.android.uicomponents.searchView.listview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrivel.android.R;

public class SearchResultsItemDecoration extends RecyclerView.ItemDecoration {

    private final int headerOffset;
    private final boolean sticky;
    private final SearchResultsItemDecoration.SectionCallback sectionCallback;

    private View headerView;
    private TextView header;

    /**
     * The gap is headerHeight, but drawHeader positions the header by the view's own height, so
     * the two must agree for the header to sit exactly in the gap.
     */
    public SearchResultsItemDecoration(int headerHeight, boolean sticky, SearchResultsItemDecoration.SectionCallback sectionCallback) {
        headerOffset = headerHeight;
        this.sticky = sticky;
        this.sectionCallback = sectionCallback;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int pos = parent.getChildAdapterPosition(view);
        if (sectionCallback.isSection(pos)) {
            outRect.top = headerOffset;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        // Inflated and measured once, on the first draw, against the parent's size at that moment;
        // the same view is reused for every header after that.
        if (headerView == null) {
            headerView = inflateHeaderView(parent);
            header = headerView.findViewById(R.id.search_selector_sticky_header_title);
            fixLayoutSize(headerView, parent);
        }

        // Starts empty so the first visible child always gets a header unless its own title is
        // empty, which keeps the current section's title shown at the top.
        CharSequence previousHeader = "";
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            final int position = parent.getChildAdapterPosition(child);

            CharSequence title = sectionCallback.getSectionHeader(position);
            header.setText(title);
            // A header is drawn where the title changes between consecutive visible children or
            // where the callback marks a section start.
            if (!previousHeader.equals(title) || sectionCallback.isSection(position)) {
                drawHeader(c, child, headerView);
                previousHeader = title;
            }
        }
    }

    private void drawHeader(Canvas c, View child, View headerView) {
        c.save();
        if (sticky) {
            // E.g. child top 20 and header height 50 give max(0, -30) = 0, so the header stays
            // pinned at the top instead of being drawn 30 pixels above the list.
            c.translate(0, Math.max(0, child.getTop() - headerView.getHeight()));
        } else {
            c.translate(0, child.getTop() - headerView.getHeight());
        }
        headerView.draw(c);
        c.restore();
    }

    private View inflateHeaderView(RecyclerView parent) {
        return LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.search_selector_result_section_header, parent, false);
    }

    /**
     * Measures the header view to make sure its size is greater than 0 and will be drawn
     */
    private void fixLayoutSize(View view, ViewGroup parent) {
        // Specs for parent (RecyclerView)
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        // UNSPECIFIED lets the header take its own content height rather than being capped by the
        // list's height.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);

        // Specs for children (headers)
        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(), view.getLayoutParams().width);
        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(), view.getLayoutParams().height);

        view.measure(childWidthSpec, childHeightSpec);

        // Laid out at the origin; drawHeader moves it into place by translating the canvas.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    public interface SectionCallback {
        boolean isSection(int position);

        CharSequence getSectionHeader(int position);
    }
}
