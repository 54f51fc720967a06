package com.syrivel.suggestion.updater;

import android.content.Context;

import com.syrivel.android.R;
import com.syrivel.atouch.domain.update.PostUpdateTask;
import com.syrivel.atouch.infrastructure.appdriver.PageLoaderFacade;
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.IntentDecorator;
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.intent.DecoratedIntent;
import com.syrivel.infrastructure.plist.XMLNode;
import com.syrivel.suggestion.request.SuggestionRequestRepositoryFactory;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Reads the suggestion page of the app driver and stores the "count" query of every item of its
 * suggestion result overview in the SuggestionRequestRepository, where SuggestionCounter reads them
 * to count the near-me suggestions.
 * <p>
 * It runs after an edition update is applied (the page may have changed) and, as a startup
 * decorator, before the home page opens. As a decorator it returns the chain unchanged.
 */
public class SuggestionRequestUpdater implements PostUpdateTask, IntentDecorator {

    private static final String SUGGESTION_RESULT_OVERVIEW = "suggestionResultOverview";
    private static final String COUNT_ATTRIBUTE = "count";

    @Override
    public void onUpdateApplied(Context context) {
        updateSuggestionRequests(context);
    }

    @Override
    public DecoratedIntent decorate(DecoratedIntent decoratedIntent, Context context) {
        updateSuggestionRequests(context);
        return decoratedIntent;
    }

    /**
     * A page that cannot be read is logged and leaves the stored requests as they were.
     */
    private void updateSuggestionRequests(Context context) {
        String suggestionPageId = context.getString(R.string.suggestion_page_id);
        try {
            List<String> queries = readSuggestionRequests(context, suggestionPageId);
            new SuggestionRequestRepositoryFactory()
                    .newRepository()
                    .clear()
                    .write(queries);
        } catch (RequestParsingException e) {
            Timber.e(e);
        }
    }

    private List<String> readSuggestionRequests(Context context, String suggestionPageId) throws RequestParsingException {
        try {
            XMLNode page = new PageLoaderFacade(context).loadPageXml(suggestionPageId);
            List<String> queries = new ArrayList<>();
            if (page != null) {
                collectQueries(page, false, queries);
            }
            return queries;
        } catch (Exception e) {
            throw new RequestParsingException(suggestionPageId, e);
        }
    }

    /**
     * Walks the page in document order. The queries are the non-empty "count" attributes of the
     * items built as SuggestionResultItemView, that is the nodes inside a node whose type is
     * "suggestionResultOverview" (any case, as SuggestionViewFactory matches it), such as the items
     * of its items group.
     */
    private void collectQueries(XMLNode node, boolean insideSuggestionOverview, List<String> queries) {
        if (insideSuggestionOverview) {
            String query = node.getAttribute(COUNT_ATTRIBUTE);
            if (!query.isEmpty()) {
                queries.add(query);
            }
        }
        boolean isSuggestionOverview = SUGGESTION_RESULT_OVERVIEW.equalsIgnoreCase(node.getAttribute("type"));
        for (XMLNode child : node.getChildNodes()) {
            collectQueries(child, insideSuggestionOverview || isSuggestionOverview, queries);
        }
    }
}
