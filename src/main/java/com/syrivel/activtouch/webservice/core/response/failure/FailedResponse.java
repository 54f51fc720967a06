/*
 * Represents a request that did not succeed and holds its URL and HTTP status. writeContent
 * ignores its input, so the failure surfaces only when close throws a WebServiceException built
 * from both values.
 */
package com.syrivel.activtouch.webservice.core.response.failure;

import com.syrivel.activtouch.webservice.core.response.WebServiceResponse;
import com.syrivel.network.exceptions.WebServiceException;

import java.io.InputStream;

public class FailedResponse implements WebServiceResponse {
    private final int httpStatus;
    private final String url;

    /**
     * Package-private, so only code in this package creates instances.
     */
    FailedResponse(final String url, final int httpStatus) {
        this.httpStatus = httpStatus;
        this.url = url;
    }

    @Override
    public void writeContent(InputStream requestStream) {
    }

    @Override
    public void close() {
        // A caller that always closes its response gets the exception here, even though
        // writeContent returned normally.
        throw new WebServiceException(url, httpStatus);
    }

    /**
     * Two failures are equal when class, status and URL all match. hashCode combines the same two
     * fields, so equal objects hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FailedResponse that = (FailedResponse) o;

        if (httpStatus != that.httpStatus) return false;
        return url.equals(that.url);

    }

    @Override
    public int hashCode() {
        int result = httpStatus;
        result = 31 * result + url.hashCode();
        return result;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("{httpStatus=").append(httpStatus);
        sb.append(", url='").append(url).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
