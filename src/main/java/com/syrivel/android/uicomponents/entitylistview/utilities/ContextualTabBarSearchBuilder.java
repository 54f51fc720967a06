/*
 * Builds a horizontally paged set of tabs from an XML node, one tab per child of its items node.
 * For each item, an SQL query from the tab label yields a timestamp that becomes the tab title,
 * either the localized word for today or a short formatted date. The item node becomes that tab's
 * fragment content. The pager opens on the tab whose date falls on the current calendar day, or on
 * the first tab when none does.
 */
package com.syrivel.android.uicomponents.entitylistview.utilities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.syrivel.android.R;
import com.syrivel.data.utils.DateUtils;
import com.syrivel.domain.appdriver.IViewBehavior;
import com.syrivel.domain.view.IViewGroup;
import com.syrivel.editionsmanager.data.local.configurations.EditionPackageResources;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;
import com.syrivel.infrastructure.android.activity.XMLNodeContentPageActivity;
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory;
import com.syrivel.infrastructure.plist.XMLNode;

import java.util.Calendar;
import java.util.Date;

public class ContextualTabBarSearchBuilder extends LinearLayout implements IViewGroup<View> {

    /**
     * Scales the query result, read as seconds, to the milliseconds that Date expects; for example
     * 1,500,000,000 becomes 1,500,000,000,000.
     */
    public static final int TO_MILLISECONDS = 1000;

    private final ViewPager viewPager;
    private final PagerSlidingTabStrip tabLayout;
    private final ContextualTabSearchAdapter adapter;

    public ContextualTabBarSearchBuilder(Context context, final XMLNode node) {
        super(context);

        final View rootView = LayoutInflater.from(getContext()).inflate(R.layout.contextual_tab_bar_search_layout, this);

        this.viewPager = rootView.findViewById(R.id.contextualTabBarSearch_viewPager);
        this.tabLayout = rootView.findViewById(R.id.contextualTabBarSearch_tabLayout);
        this.tabLayout.setIndicatorHeight(XMLNodeContentPageActivity.convertDpToPixel(context, 6));
        this.tabLayout.setIndicatorColor(EditionPackageResources.Companion.getInstance().getTone6());

        // The context must be a FragmentActivity, or this cast throws ClassCastException.
        this.adapter = new ContextualTabSearchAdapter(((FragmentActivity) context).getSupportFragmentManager());

        // Stays 0 when no tab is today; if several tabs are today, the last one wins, since each
        // match overwrites it.
        int indexToShow = 0;
        for (XMLNode item : node.getUniqueChildNodesByTag("items").getChildNodes()) {
            // Tab title
            final XMLNode tabLabel = item.getUniqueChildNodesByTag("tablabel");
            final String labelSql = tabLabel.getUniqueChildNodesByTag("sql").getContent();

            // Tab content
            final XMLNode itemTag = item.getUniqueChildNodesByTag("item");

            final long labelAsLong = CurrentEditionQueryFactory.INSTANCE.buildShowDataQuery(labelSql).execForLong() * TO_MILLISECONDS;
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(labelAsLong));
            String displayLabel;

            final Calendar today = Calendar.getInstance();
            // Compares year, month and day in the device's default time zone, so the time of day
            // is ignored.
            if (calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                    && calendar.get(Calendar.MONTH) == today.get(Calendar.MONTH)
                    && calendar.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH)) {
                displayLabel = LocalizableResourceUtils.INSTANCE.getLocalizedString("today");
                // The count is read before addFragment, so it is the index the new tab will get:
                // with two tabs already added it is 2.
                indexToShow = this.adapter.getCount();
            } else {
                displayLabel = DateUtils.INSTANCE.formatShortDayShortMonthLongDay(new Date(labelAsLong));
            }

            // Add Tab in adapter
            this.adapter.addFragment(TabContentFragment.newInstance(itemTag), displayLabel);
        }

        this.viewPager.setAdapter(this.adapter);

        this.viewPager.setCurrentItem(indexToShow);
        // Linked last, since the strip builds its tabs from the pager's adapter and follows its
        // current page.
        this.tabLayout.setViewPager(this.viewPager);
    }

    /**
     * Only addTo acts; the other IViewGroup methods are empty, so this view takes no children or
     * behaviors.
     */
    @Override
    public void addTo(IViewGroup parent) {
        parent.add(this);
    }

    @Override
    public void register(ViewGroup controller) { }

    @Override
    public void apply(IViewBehavior behaviorNode, XMLNode layoutNode) { }

    @Override
    public void add(View childView) { }

    @Override
    public void onCompositionComplete() { }
}
