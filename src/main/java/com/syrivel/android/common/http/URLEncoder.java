package com.syrivel.android.common.http;

import java.io.UnsupportedEncodingException;

/**
 * URL encoding of request parameters.
 */
public final class URLEncoder {

    private URLEncoder() {
    }

    /**
     * Encodes the value as UTF-8 for use in a URL path or query.
     */
    public static String utf8Encode(String value) {
        try {
            return java.net.URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
