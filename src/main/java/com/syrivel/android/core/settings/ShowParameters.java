/*
 * Immutable holder pairing an id with a resource URL; EMPTY_EDITION is a single shared instance
 * built from empty values.
 */
package com.syrivel.android.core.settings;

public class ShowParameters {
    public static final ShowParameters EMPTY_EDITION = new ShowParameters("", "");

    private final String _id;
    private final String _ressourceUrl;
    public ShowParameters(String id, String ressourceUrl)
    {
        _id = id;
        _ressourceUrl = ressourceUrl;
    }

    public String getResourceUrl() {
        return _ressourceUrl;
    }

    public String getId() {
        return _id;
    }
}
