/*
 * Wraps one HTTP GET as a WebServiceRequest. The URL, the get service and the resolver are fixed
 * at construction, and execute hands all of them to HttpGetService.get and returns its response.
 */
package com.syrivel.activtouch.webservice.core.request.http;

import com.syrivel.activtouch.webservice.api.http.HttpGetService;
import com.syrivel.activtouch.webservice.core.request.activtouch.WebServiceRequest;
import com.syrivel.activtouch.webservice.core.response.ResponseResolver;
import com.syrivel.activtouch.webservice.core.response.WebServiceResponse;

import java.io.IOException;

public class GetRequest implements WebServiceRequest {
    private final String url;
    private final HttpGetService service;
    private final ResponseResolver builder;

    public GetRequest(final String url, final HttpGetService service, final ResponseResolver builder) {
        this.url = url;
        this.service = service;
        this.builder = builder;
    }

    @Override
    public WebServiceResponse execute() throws IOException {
        // Any IOException from the service reaches the caller unchanged, and each call passes the
        // same arguments again.
        return service.get(url, builder);
    }
}
