package com.syrivel.suggestion.ui;

import android.content.Context;

import com.syrivel.atouch.infrastructure.view.AppDriverViewFactory;
import com.syrivel.domain.view.IView;
import com.syrivel.infrastructure.plist.XMLNode;

/**
 * Decorator over another view factory. Nodes whose "type" is "suggestionResultOverview" (any
 * case) are built as a suggestion result list and the items inside one as its rows; every other
 * node goes to the wrapped factory.
 */
class SuggestionViewFactory implements AppDriverViewFactory {

    private static final String SUGGESTION_RESULT_OVERVIEW = "suggestionResultOverview";

    private final AppDriverViewFactory decoratedFactory;

    SuggestionViewFactory(final AppDriverViewFactory decoratedFactory) {
        this.decoratedFactory = decoratedFactory;
    }

    @Override
    public IView newItem(final Context context, final XMLNode node) {
        if (SUGGESTION_RESULT_OVERVIEW.equalsIgnoreCase(node.getAttribute("type"))) {
            return new SuggestionResultView(context, node);
        }
        if (isInsideSuggestionOverview(node)) {
            return new SuggestionResultItemView(context, node);
        }
        return decoratedFactory.newItem(context, node);
    }

    private static boolean isInsideSuggestionOverview(XMLNode node) {
        for (XMLNode parent = node.getParent(); parent != null; parent = parent.getParent()) {
            if (SUGGESTION_RESULT_OVERVIEW.equalsIgnoreCase(parent.getAttribute("type"))) {
                return true;
            }
        }
        return false;
    }
}
