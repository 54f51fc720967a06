/*
 * Response factory whose successful responses are BackendJsonResponse2 objects writing into the
 * given stream.
 */
package com.syrivel.atouch.infrastructure.webservice;

import com.syrivel.activtouch.webservice.core.response.WebServiceResponse;
import com.syrivel.activtouch.webservice.core.response.failure.AbstractResponseFactory;

import java.io.OutputStream;

public class BackendServiceResponseFactory2 extends AbstractResponseFactory {

	@Override
	public WebServiceResponse createSuccessfulResponse(String eTag, OutputStream responseStream) {
		return new BackendJsonResponse2(responseStream);
	}

}
