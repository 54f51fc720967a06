/*
 * Wraps one HTTP POST as a WebServiceRequest. The URL, body stream, content type, post service and
 * resolver are held until execute passes them to HttpPostService.post.
 */
package com.syrivel.activtouch.webservice.core.request.http;

import com.syrivel.activtouch.webservice.api.http.HttpPostService;
import com.syrivel.activtouch.webservice.core.request.activtouch.WebServiceRequest;
import com.syrivel.activtouch.webservice.core.response.ResponseResolver;
import com.syrivel.activtouch.webservice.core.response.WebServiceResponse;

import java.io.IOException;
import java.io.InputStream;

public class PostRequest implements WebServiceRequest {
    private final String url;
    private final InputStream body;
    private final HttpPostService service;
    private final ResponseResolver builder;
    /**
     * Stays form-encoded unless the five-argument constructor supplies another type; this is the
     * only non-final field.
     */
    private String contentType = "application/x-www-form-urlencoded";

    public PostRequest(final String url, final InputStream body, final HttpPostService service, final ResponseResolver builder) {
        this.url = url;
        this.body = body;
        this.service = service;
        this.builder = builder;
    }

    public PostRequest(final String url,
                       final InputStream body,
                       final String contentType,
                       final HttpPostService service,
                       final ResponseResolver builder) {
        this(url, body, service, builder);
        // Must come after this(...) because Java requires the delegating call first; the
        // assignment then replaces the default.
        this.contentType = contentType;
    }

    @Override
    public WebServiceResponse execute() throws IOException {
        // The body stream is handed to the service as is, and an IOException from the service
        // reaches the caller.
        return service.post(url, contentType, body, builder);
    }
}
