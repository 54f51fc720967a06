/*
 * Factory that turns parsed XML layout nodes into Android view wrappers for the app driver, with
 * one build method per node kind. Every wrapper it builds receives the creating activity as its
 * context, together with the node that describes it. Node kinds without a dedicated wrapper, promo
 * text banners among them, go through buildUnknownView. That method recognises search-result menu
 * items by their targetRef attribute and otherwise returns the shared UNKNOWN_VIEW placeholder.
 */
package com.syrivel.infrastructure.android.appdriver;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.syrivel.android.uicomponents.entitylistview.utilities.ContextualTabBarSearchBuilder;
import com.syrivel.android.uicomponents.entitylistview.utilities.LeaderBoardView;
import com.syrivel.android.uicomponents.entitylistview.utilities.RecyclerViewBuilder;
import com.syrivel.domain.appdriver.IViewProvider;
import com.syrivel.domain.view.IView;
import com.syrivel.domain.view.IViewGroup;
import com.syrivel.infrastructure.android.view.ItemsGroup;
import com.syrivel.infrastructure.android.view.LoginBarView;
import com.syrivel.infrastructure.android.view.MyScoreView;
import com.syrivel.infrastructure.android.view.PageView;
import com.syrivel.infrastructure.android.view.ScrollView;
import com.syrivel.infrastructure.android.view.list.AppDriverRecyclerView;
import com.syrivel.infrastructure.android.view.list.CustomListView;
import com.syrivel.infrastructure.android.view.list.ListItemView;
import com.syrivel.infrastructure.android.view.map.AppDriverMapView;
import com.syrivel.infrastructure.android.view.search.SearchViewItem;
import com.syrivel.infrastructure.android.view.template.TemplateWebView;
import com.syrivel.infrastructure.plist.XMLNode;

public class AndroidViewProvider implements IViewProvider<View> {

    /**
     * The activity is kept as the context for every wrapper built here, so the wrappers share the
     * activity's lifetime.
     */
    private final Context context;

    public AndroidViewProvider(Activity activity) {
        this.context = activity;
    }

    @Override
    public IViewGroup<View> buildPage(XMLNode node) {
        return new PageView(context, node);
    }

    @Override
    public IViewGroup<View> buildItems(XMLNode node) {
        // The node is not used here; every call returns a new empty ItemsGroup.
        return new ItemsGroup();
    }

    @Override
    public IView<View> buildDataListView(XMLNode node) {
        // Data lists get a RecyclerViewBuilder as a single view, while buildListView below returns
        // a recycler-backed view group.
        return new RecyclerViewBuilder(context, node);
    }

    @Override
    public IView<View> buildContextualTabBarSearch(XMLNode node) {
        return new ContextualTabBarSearchBuilder(context, node);
    }

    @Override
    public IView<View> buildLeaderBoardView(XMLNode node) {
        return new LeaderBoardView(context, node);
    }

    @Override
    public IViewGroup<View> buildListView(XMLNode node) {
        return new AppDriverRecyclerView(context, node);
    }

    @Override
    public IView<View> buildLoginBarView(XMLNode node) {
        return new LoginBarView(context, node);
    }

    @Override
    public IView<View> buildMyScoreView(XMLNode node) {
        return new MyScoreView(context, node);
    }

    @Override
    public IViewGroup<View> buildScrollView(XMLNode node) {
        return new ScrollView(context, node);
    }

    @Override
    public IViewGroup<View> buildSearchResultView(XMLNode node) {
        return new CustomListView(context, node);
    }

    @Override
    public IView<View> buildTemplateView(XMLNode node) {
        return new TemplateWebView(context, node);
    }

    @Override
    public IView<View> buildTextView(XMLNode node) {
        // Text nodes are rendered with the same ListItemView type used for list items.
        return new ListItemView(context, node);
    }

    @Override
    public Context getContext() {
        // Exposes the stored activity so callers can create Android objects with the same context.
        return context;
    }

    @Override
    public IView<View> buildMapView(XMLNode node) {
        return new AppDriverMapView(context, node);
    }

    @Override
    public IView<View> buildPromoTextBannerView(XMLNode node) {
        // Promo banners have no dedicated wrapper, so they are resolved exactly like unknown
        // nodes.
        return buildUnknownView(node);
    }

    @Override
    public IView<View> buildUnknownView(XMLNode node) {
        String targetRef = node.getAttribute("targetRef");
        // Both affixes must match. For example, "searchResultMenu" or "searchResultFiltersMenu"
        // yields a SearchViewItem, but "searchResult" alone or a missing attribute does not.
        if (targetRef != null && targetRef.startsWith("searchResult") && targetRef.endsWith("Menu")) {
            return buildSearchResultItemView(node);
        }
        // Every unmatched node receives the same shared placeholder instead of a new object.
        return IViewProvider.UNKNOWN_VIEW;
    }

    private IView<View> buildSearchResultItemView(XMLNode node) {
        return new SearchViewItem(context, node);
    }
}
