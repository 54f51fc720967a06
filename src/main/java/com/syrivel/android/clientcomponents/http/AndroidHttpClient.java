/*
 * Sends GET and POST requests through the shared HttpUtil helper and turns each OkHttp response
 * into a WebServiceResponse. Both get and post hand the raw response to buildResponse. It asks the
 * caller's ResponseResolver for a response object keyed by status code and URL, copies any body
 * into it, and then closes the body. GET passes a fixed timeout, while POST reads the whole input
 * stream into memory and sends it with the given content type.
 */
package com.syrivel.android.clientcomponents.http;

import com.syrivel.activtouch.common.io.IoUtils;
import com.syrivel.activtouch.webservice.api.http.HttpGetService;
import com.syrivel.activtouch.webservice.api.http.HttpPostService;
import com.syrivel.activtouch.webservice.core.response.ResponseResolver;
import com.syrivel.activtouch.webservice.core.response.WebServiceResponse;
import com.syrivel.android.common.http.HttpUtil;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class AndroidHttpClient implements
        HttpGetService, HttpPostService {

    /**
     * Thirty seconds in milliseconds; only get passes it to HttpUtil, and post does not.
     */
    private static final int TIMEOUT_MS = 30000;


    @Override
    public WebServiceResponse get( final String url, final ResponseResolver responseResolver ) throws IOException {
        return buildResponse( url, HttpUtil.INSTANCE.getResponse( url, TIMEOUT_MS ), responseResolver );
    }

    @Override
    public WebServiceResponse post( final String url, final String contentType, final InputStream input, final ResponseResolver responseResolver ) throws IOException {
        // The input stream is read to the end here and held whole in memory as the request body.
        RequestBody requestBody = RequestBody.create( MediaType.parse( contentType ), IoUtils.INSTANCE.inputStreamToBytes( input ) );
        // The same content type goes into both Accept and Content-Type, so the server is asked to
        // reply in the format it was sent.
        Request request = HttpUtil.INSTANCE.createRequest( url )
                .addHeader( "Accept", contentType )
                .addHeader( "Content-Type", contentType )
                .post( requestBody )
                .build();
        return buildResponse( url, HttpUtil.INSTANCE.getResponse( request ), responseResolver );
    }


    private WebServiceResponse buildResponse( String url, Response response, ResponseResolver responseResolver ) throws IOException {
        try {
            WebServiceResponse webServiceResponse = responseResolver.build( response.code(), url );
            // OkHttp reports contentLength() as -1 when the length is unknown, so only a body
            // known to be empty is skipped and chunked replies are still copied.
            if ( response.body() != null && response.body().contentLength() != 0 ) {
                webServiceResponse.writeContent( response.body().byteStream() );
            }
            return webServiceResponse;
        } finally {
            if ( response.body() != null ) {
                response.body().close();
            }
        }
    }
}
