package com.syrivel.suggestion.request;

import java.util.List;

/**
 * Stores the list of suggestion requests (queries).
 */
public interface SuggestionRequestRepository {

    /** Removes the stored requests. */
    SuggestionRequestRepository clear();

    /** Stores the given requests in order. */
    SuggestionRequestRepository write(List<String> queries);

    /** The stored requests in the order written. */
    String[] findAll();
}
