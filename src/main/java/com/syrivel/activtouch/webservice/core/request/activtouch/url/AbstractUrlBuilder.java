/*
 * Base for the URL builders: each subclass keeps the base URL passed to its constructor and
 * implements buildUrl to add its own path and query.
 */
package com.syrivel.activtouch.webservice.core.request.activtouch.url;

public abstract class AbstractUrlBuilder {
    protected static final String DEFAULT_PARAMETER_VALUE = "";
    protected final String rawUrl;

    public AbstractUrlBuilder(final String rawRequestUrl) {
        this.rawUrl = rawRequestUrl;
    }

    public abstract String buildUrl();

    protected String tokenize(final String entry) {
        return UrlExtensionsKt.convertToURLParameter(entry);
    }
}
