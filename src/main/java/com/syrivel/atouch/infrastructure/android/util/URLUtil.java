/*
 * Appends a URL-encoded jwt query parameter to a URL, choosing the separator by whether the URL
 * already has a query.
 */
package com.syrivel.atouch.infrastructure.android.util;

import com.syrivel.android.core.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;

public class URLUtil {

    public static String composeURL(String url, String jwt) {
        StringBuilder sb = new StringBuilder();

        try {
            // A URL whose query is a=1 gets "&jwt=..." added; a URL with no query gets "?jwt=...".
            sb
                    .append(url)
                    .append(urlContainsParameters(url) ? "&" : "?")
                    .append("jwt=")
                    .append(URLEncoder.encode(jwt, "UTF-8"));

        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }

        return sb.toString();
    }

    private static boolean urlContainsParameters(String url) {
        try {
            URL u = new URL(url);
            return StringUtils.isNotNullAndNotEmpty(u.getQuery());
        } catch (Exception e) {
            return false;
        }
    }
}
