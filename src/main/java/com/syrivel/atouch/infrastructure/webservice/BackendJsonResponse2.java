/*
 * Web service response that buffers the whole response body and then writes it to the caller's
 * output stream.
 */
package com.syrivel.atouch.infrastructure.webservice;

import com.syrivel.activtouch.common.io.IoUtils;
import com.syrivel.activtouch.webservice.core.response.WebServiceResponse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class BackendJsonResponse2 implements WebServiceResponse {

	private final OutputStream responseStream;

	BackendJsonResponse2(OutputStream responseStream) {
		this.responseStream = responseStream;
	}

	@Override
	public void writeContent(InputStream inputStream) throws IOException {
		String jsonResponse = extractJSONResponse(inputStream);
		ByteArrayInputStream jsonInputStream = new ByteArrayInputStream(jsonResponse.getBytes());
		IoUtils.INSTANCE.copy(jsonInputStream, responseStream);
	}

	private String extractJSONResponse(InputStream inputStream) throws IOException {
		final ByteArrayOutputStream jsonResponseStream = new ByteArrayOutputStream();
		IoUtils.INSTANCE.copy(inputStream, jsonResponseStream);
		return jsonResponseStream.toString();
	}

	@Override
	public void close() {
		// not implemented
	}
}
