/*
 * Turns an HTTP status into a WebServiceResponse through a ResponseFactory. Only the 200 case
 * receives the stream set by responseStream, which is a NullOutputStream until that setter is
 * called.
 */
package com.syrivel.activtouch.webservice.core.response;

import com.syrivel.activtouch.common.io.NullOutputStream;

import java.io.OutputStream;
import java.net.HttpURLConnection;

public abstract class ResponseResolver {
    private final ResponseFactory factory;
    private OutputStream responseStream = new NullOutputStream();

    public ResponseResolver(final ResponseFactory factory) {
        this.factory = factory;
    }

    /**
     * Returns this for chaining; call it before build, since build reads the field when it runs.
     */
    public ResponseResolver responseStream(final OutputStream responseStream) {
        this.responseStream = responseStream;
        return this;
    }

    public WebServiceResponse build(final int httpStatus, final String url) {
        // Only 200, 204 and 401 have their own cases; any other status, such as 201 or 404,
        // becomes a failed-request response.
        switch(httpStatus) {
            case HttpURLConnection.HTTP_OK:
                return factory.createSuccessfulResponse(url, responseStream);
            case HttpURLConnection.HTTP_NO_CONTENT:
                return factory.createNoContentResponse(url);
            case HttpURLConnection.HTTP_UNAUTHORIZED:
                return factory.createAuthenticationFailedResponse(url);
            default:
                return factory.createFailedRequestResponse(url);
        }
    }
}
