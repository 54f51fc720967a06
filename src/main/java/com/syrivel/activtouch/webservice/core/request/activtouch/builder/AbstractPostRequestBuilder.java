/*
 * Base for fluent POST request builders. URL parts go to the shared URL builder, the body text
 * sits in contentToPost, and destinationStream points the resolver at an output stream. build
 * turns the body into a byte stream and passes it with the URL and resolver to the request
 * factory.
 */
package com.syrivel.activtouch.webservice.core.request.activtouch.builder;

import com.syrivel.activtouch.webservice.core.request.activtouch.WebServiceRequest;
import com.syrivel.activtouch.webservice.core.request.activtouch.url.AbstractUrlBuilder;
import com.syrivel.activtouch.webservice.core.request.http.PostRequestFactory;
import com.syrivel.activtouch.webservice.core.response.ResponseResolver;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class AbstractPostRequestBuilder<T extends AbstractPostRequestBuilder> {
	private final String DEFAULT_VALUE = "";
	private final AbstractUrlBuilder urlBuilder;
	private final ResponseResolver responseResolver;
	private final PostRequestFactory requestFactory;

	/**
	 * Protected so that subclasses such as VotingRequestBuilder can set the body text.
	 */
	protected String contentToPost = DEFAULT_VALUE;

	AbstractPostRequestBuilder(AbstractUrlBuilder urlBuilder, PostRequestFactory requestFactory, ResponseResolver responseResolver) {
		this.responseResolver = responseResolver;
		this.urlBuilder = urlBuilder;
		this.requestFactory = requestFactory;
	}

	public T destinationStream(OutputStream outputStream) {
		responseResolver.responseStream(outputStream);
		return (T) this;
	}

	public WebServiceRequest build() {
		// getBytes uses the platform default charset, and each build reads from a fresh in-memory
		// stream.
		InputStream bodyOfTheRequest = new ByteArrayInputStream(contentToPost.getBytes());
		// The URL is read only at build time, so all setters must be called first.
		String url = urlBuilder.buildUrl();
		return requestFactory.createRequest(url, bodyOfTheRequest, responseResolver);

	}


}
