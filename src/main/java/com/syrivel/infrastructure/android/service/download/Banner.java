package com.syrivel.infrastructure.android.service.download;

/**
 * An ad image to fetch: its file name and the lookup key (hash) that gives its folder on the
 * resource server.
 */
public class Banner {
    public String filename;
    public String lookupKey;
}
