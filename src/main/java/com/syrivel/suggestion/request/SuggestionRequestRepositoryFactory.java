package com.syrivel.suggestion.request;

/**
 * Factory to instantiate SuggestionRequestRepository
 */
public class SuggestionRequestRepositoryFactory {

    /**
     * create a new AndroidPreferencesRepository
     *
     * @return the new repository
     */
    public SuggestionRequestRepository newRepository() {
        // Every call returns a new instance; all instances read and write the same preference
        // keys.
        return new AndroidPreferencesRepository();
    }
}
