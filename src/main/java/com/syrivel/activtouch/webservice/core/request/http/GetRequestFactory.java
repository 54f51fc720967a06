/*
 * Creates GetRequest objects that all share the one HttpGetService given to the constructor, so
 * callers only supply the URL and the resolver that interprets the response.
 */
package com.syrivel.activtouch.webservice.core.request.http;

import com.syrivel.activtouch.webservice.api.http.HttpGetService;
import com.syrivel.activtouch.webservice.core.request.activtouch.WebServiceRequest;
import com.syrivel.activtouch.webservice.core.response.ResponseResolver;

public class GetRequestFactory {
    private final HttpGetService getService;

    public GetRequestFactory(final HttpGetService getService) {
        this.getService = getService;
    }

    public WebServiceRequest createRequest(final String url, final ResponseResolver builder) {
        return new GetRequest(url, getService, builder);
    }
}
