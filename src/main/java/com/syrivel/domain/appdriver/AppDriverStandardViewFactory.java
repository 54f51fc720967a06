/*
 * Builds a tree of views from a parsed XML node tree. buildView dispatches on each node's xmltype
 * attribute: pages and item groups come from the view provider and have their child nodes built
 * recursively, while items pass through a chain of decorators that wrap this factory and end in
 * newItem, which picks a provider method by the node's type attribute. The strategies applier is
 * told about each child node before its view joins a group, and about each finished item view. The
 * provider's context must be an Activity, because the constructor casts it.
 */
package com.syrivel.domain.appdriver;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.syrivel.android.uicomponents.banner.parsing.BannerViewParserDecorator;
import com.syrivel.android.uicomponents.livetile.plugin.LiveTileViewFactoryDecorator;
import com.syrivel.atouch.infrastructure.view.AppDriverViewFactory;
import com.syrivel.atouch.infrastructure.view.AppdriverViewFactoryDecorator;
import com.syrivel.domain.view.IView;
import com.syrivel.domain.view.IViewGroup;
import com.syrivel.infrastructure.android.appdriver.injection.IntentExtrasInjector;
import com.syrivel.infrastructure.android.appdriver.injection.IntentExtrasReceiver;
import com.syrivel.infrastructure.android.view.list.AppDriverRecyclerView;
import com.syrivel.infrastructure.plist.XMLNode;
import com.syrivel.suggestion.ui.SuggestionViewFactoryDecorator;

import java.util.List;

public class AppDriverStandardViewFactory<T> implements AppDriverViewFactory {

    private final IStrategiesApplier<T> strategiesApplier;
    private final IViewProvider<T> viewProvider;
    /**
     * Built once from the provider's context; buildItem uses it to inject extras into every item
     * view that implements IntentExtrasReceiver.
     */
    private final IntentExtrasInjector mInjector;

    public AppDriverStandardViewFactory(IViewProvider<T> viewProvider, IStrategiesApplier<T> strategiesApplier) {
        this.viewProvider = viewProvider;
        this.strategiesApplier = strategiesApplier;
        // Throws ClassCastException if the provider's context is not an Activity.
        mInjector = new IntentExtrasInjector((Activity) this.viewProvider.getContext());
    }

    /**
     * A node with hideOnAndroid="true" (any case), a missing or unknown xmltype, or a null build
     * result gets the provider's unknown view instead.
     */
    public IView<T> buildView(XMLNode node, ViewGroup viewGroup) {
        IView<T> result = null;
        String type = node.getAttribute("xmltype");
        // parseBoolean gives true only for "true" in any case; a missing attribute (null) gives
        // false.
        boolean hideOnAndroid = Boolean.parseBoolean(node.getAttribute("hideOnAndroid"));
        if (!hideOnAndroid){
            // from maps a missing or unrecognised xmltype to UNKNOWN, which has no case here, so
            // result stays null and the unknown view is used.
            switch (AppDriverType.from(type)) {
                case PAGE:
                    result = buildPage(node, viewGroup);
                    break;
                case ITEMS:
                    result = buildItems(node, viewGroup);
                    break;
                case ITEM:
                    result = buildItem(node, viewGroup);
                    break;
            }
        }
        if (result == null) {
            result = viewProvider.buildUnknownView(node);
        }
        return result;
    }

    private IView<T> buildPage(XMLNode node, ViewGroup parent) {
        IViewGroup<T> view = viewProvider.buildPage(node);
        addChildNodes(node, view, parent);
        return view;
    }

    private IView<T> buildItems(XMLNode node, ViewGroup parent) {
        IViewGroup<T> view = viewProvider.buildItems(node);
        addChildNodes(node, view, parent);
        return view;
    }

    @SuppressWarnings("unchecked")
    private IViewGroup<T> addChildNodes(XMLNode node, IViewGroup<T> viewGroup, ViewGroup parent) {
        // A recycler view group is returned as is: its child nodes are not built here and
        // onCompositionComplete is not called.
        if (viewGroup instanceof AppDriverRecyclerView) {
            return viewGroup;
        }
        // Each child is built recursively first, then the applier is notified, then the view is
        // added, and every child gets the same Android parent.
        for (XMLNode childNode : node.getChildNodes()) {
            IView<T> childView = buildView(childNode, parent);
            strategiesApplier.whenChildNodeAddedToGroup(viewGroup, childNode);
            childView.addTo(viewGroup);
        }
        // Called once, after every child view has been added.
        viewGroup.onCompositionComplete();
        return viewGroup;
    }

    @Override
    public IView newItem(Context context, XMLNode node ) {
        // This is the innermost step of the decorator chain built in buildItem. The context
        // argument is not used here; for example, type="listView" maps to LISTVIEW and then to
        // buildListView.
        return buildItemView(node, ItemType.from(node.getAttribute("type")));
    }

    @SuppressWarnings("unchecked")
    public IView<T> buildItem(XMLNode node, ViewGroup parent) {
        // A new decorator list is created on every call, so each item gets a fresh chain.
        List<AppdriverViewFactoryDecorator> internalFactories = List.of(
                new SuggestionViewFactoryDecorator(),
                new LiveTileViewFactoryDecorator(),
                new BannerViewParserDecorator()
        );

        AppDriverViewFactory viewFactory = this;
        // Each decorator wraps the previous factory, giving Banner(LiveTile(Suggestion(this)));
        // the banner decorator is outermost, and its newItem is the one called below.
        for (AppdriverViewFactoryDecorator internalFactory : internalFactories) {
            viewFactory = internalFactory.decorate(viewFactory);
        }
        IView<T> view = viewFactory.newItem(viewProvider.getContext(), node);
        // The view is registered with the parent before extras are injected and before its
        // children are built.
        view.register(parent);
        if (view instanceof IntentExtrasReceiver) {
            mInjector.injectDependencies((IntentExtrasReceiver)view);
        }
        // An item that is itself a group gets its child nodes built, just like a page or items
        // node.
        if (view instanceof IViewGroup) {
            view = addChildNodes(node, (IViewGroup<T>)view, parent);
        }
        // Only item nodes reach this callback; pages and items groups never trigger
        // whenViewCreated, and here it runs after the children are in place.
        strategiesApplier.whenViewCreated(view, node);
        return view;
    }

    private IView<T> buildItemView(XMLNode node, ItemType type) {
        // PREVIOUSSEARCH and SUGGESTIONRESULTOVERVIEW have no case, so they fall to the default
        // unknown view.
        switch (type) {
            case DATA:
                return viewProvider.buildDataListView(node);
            case DATAAGGREGATED:
                return viewProvider.buildLeaderBoardView(node);
            case LISTVIEW:
                return viewProvider.buildListView(node);
            case LOGIN:
                return viewProvider.buildLoginBarView(node);
            case MYSCORE:
                return viewProvider.buildMyScoreView(node);
            case MAP:
                return viewProvider.buildMapView(node);
            case PROMOTEXT:
                return viewProvider.buildPromoTextBannerView(node);
            case SCROLLVIEW:
                return viewProvider.buildScrollView(node);
            case SEARCHRESULTOVERVIEW:
                return viewProvider.buildSearchResultView(node);
            case TEMPLATE:
                return viewProvider.buildTemplateView(node);
            case TEXT:
                return viewProvider.buildTextView(node);
            case CONTEXTUALTABBARSEARCH:
                return viewProvider.buildContextualTabBarSearch(node);
            case UNKNOWN:
                return viewProvider.buildUnknownView(node);
            default:
                return viewProvider.buildUnknownView(node);
        }
    }

    private enum AppDriverType {
        PAGE,
        ITEMS,
        ITEM,
        UNKNOWN;

        /**
         * Matching ignores case, e.g. "page" gives PAGE. A null value makes toUpperCase throw and
         * an unknown name makes valueOf throw, and both are caught and give UNKNOWN.
         */
        public static AppDriverType from(String value) {
            try {
                return valueOf(value.toUpperCase());
            } catch (Exception e) {
                return UNKNOWN;
            }
        }
    }

    private enum ItemType {
        DATA,
        DATAAGGREGATED,
        LISTVIEW,
        LOGIN,
        MYSCORE,
        MAP,
        PREVIOUSSEARCH,
        PROMOTEXT,
        SCROLLVIEW,
        SEARCHRESULTOVERVIEW,
        SUGGESTIONRESULTOVERVIEW,
        TEMPLATE,
        TEXT,
        CONTEXTUALTABBARSEARCH,
        UNKNOWN;

        /**
         * Same lenient mapping as AppDriverType.from: "listView" gives LISTVIEW, while null or
         * unknown names give UNKNOWN.
         */
        public static ItemType from(String value) {
            try {
                return valueOf(value.toUpperCase());
            } catch (Exception e) {
                return UNKNOWN;
            }
        }
    }

}
