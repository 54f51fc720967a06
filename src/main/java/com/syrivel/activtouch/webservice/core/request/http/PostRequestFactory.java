/*
 * Creates PostRequest objects that all share the one HttpPostService given to the constructor.
 */
package com.syrivel.activtouch.webservice.core.request.http;

import com.syrivel.activtouch.webservice.api.http.HttpPostService;
import com.syrivel.activtouch.webservice.core.request.activtouch.WebServiceRequest;
import com.syrivel.activtouch.webservice.core.response.ResponseResolver;

import java.io.InputStream;

public class PostRequestFactory {
    private final HttpPostService postService;

    public PostRequestFactory(final HttpPostService postService) {
        this.postService = postService;
    }

    public WebServiceRequest createRequest(final String url, final InputStream body,
                                  final ResponseResolver builder) {
        // Uses the four-argument constructor, so every request from this factory is sent as
        // application/x-www-form-urlencoded; another content type needs the PostRequest
        // constructor directly.
        return new PostRequest(url, body, postService, builder);
    }
}
