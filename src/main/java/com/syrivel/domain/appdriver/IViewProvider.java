/*
 * Supplies the concrete views the factory assembles, one builder per node kind, plus the Context
 * that the factory casts to Activity. Builders that return IViewGroup give views the factory can
 * fill with views built from child nodes.
 */
package com.syrivel.domain.appdriver;

import android.content.Context;

import com.syrivel.domain.view.IView;
import com.syrivel.domain.view.IViewGroup;
import com.syrivel.domain.view.UknownView;
import com.syrivel.infrastructure.plist.XMLNode;

public interface IViewProvider<T> {

    Context getContext();

    IView<T> buildContextualTabBarSearch(XMLNode node);

    IView<T> buildDataListView(XMLNode node);

    IView<T> buildLeaderBoardView(XMLNode node);

    IViewGroup<T> buildListView(XMLNode node);

    IView<T> buildLoginBarView(XMLNode node);

    IView<T> buildMapView(XMLNode node);

    IView<T> buildMyScoreView(XMLNode node);

    IView<T> buildPromoTextBannerView(XMLNode node);

    IViewGroup<T> buildScrollView(XMLNode node);

    IViewGroup<T> buildSearchResultView(XMLNode node);

    IView<T> buildTemplateView(XMLNode node);

    IView<T> buildTextView(XMLNode node);

    IView<T> buildUnknownView(XMLNode node);

    IViewGroup<T> buildPage(XMLNode node);

    IViewGroup<T> buildItems(XMLNode node);

    /**
     * Interface fields are implicitly public static final, so this one UknownView instance is
     * shared by every implementation.
     */
    UknownView UNKNOWN_VIEW = new UknownView();

}
