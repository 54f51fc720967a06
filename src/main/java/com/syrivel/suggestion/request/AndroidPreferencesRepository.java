/*
 * Persists an ordered list of suggestion query strings in the edition's shared preferences as one
 * entry per index key plus a separate size entry. write stores the list, findAll reads it back in
 * order and clear removes it.
 */
package com.syrivel.suggestion.request;

import com.syrivel.container.data.local.sharedpreferences.EditionPreferences;

import java.util.Iterator;
import java.util.List;

/**
 * Repository to persist different SuggestionRequest in Android Shared Preferences
 */
class AndroidPreferencesRepository implements SuggestionRequestRepository {
    private static final String SUGGESTION_REQUEST = "SUGGESTION_REQUEST_";
    /**
     * Holds the list length. It bounds every loop in clear and findAll, so keys at an index at or
     * above it are never read.
     */
    private static final String SUGGESTION_REQUEST_LIST_SIZE = "SUGGESTION_REQUEST_LIST_SIZE";

    @Override
    public SuggestionRequestRepository clear() {
        int size = EditionPreferences.INSTANCE.get().getInt(SUGGESTION_REQUEST_LIST_SIZE, 0);
        for (int i = 0; i < size; i++) {
            EditionPreferences.INSTANCE.get().edit()
                    .remove(SUGGESTION_REQUEST+i).apply();
        }
        EditionPreferences.INSTANCE.get().edit()
                .remove(SUGGESTION_REQUEST_LIST_SIZE).apply();
        return this;
    }

    @Override
    public SuggestionRequestRepository write(List<String> queries) {
        // The size is stored before the items, and each put is applied on its own edit rather than
        // in one batch.
        EditionPreferences.INSTANCE.get().edit()
                .putInt(SUGGESTION_REQUEST_LIST_SIZE, queries.size()).apply();
        Iterator<String> iterator = queries.iterator();
        for (int i = 0; i < queries.size(); i++) {
            EditionPreferences.INSTANCE.get().edit()
                    .putString(SUGGESTION_REQUEST+i, iterator.next()).apply();
        }
        return this;
    }

    @Override
    public String[] findAll() {
        int size = EditionPreferences.INSTANCE.get().getInt(SUGGESTION_REQUEST_LIST_SIZE, 0);
        String[] array = new String[size];

        for (int i = 0; i < size; i++) {
            // A missing index key yields an empty string instead of null, so the array length
            // always equals the stored size.
            array[i] =  EditionPreferences.INSTANCE.get().getString(SUGGESTION_REQUEST+i, "");
        }
        return array;
    }
}
