/*
 * Base for fluent GET request builders. Subclasses set URL parts on the shared URL builder,
 * destinationStream routes the response to an output stream through the resolver, and build
 * combines the finished URL with that resolver into a request.
 */
package com.syrivel.activtouch.webservice.core.request.activtouch.builder;

import com.syrivel.activtouch.webservice.core.request.activtouch.WebServiceRequest;
import com.syrivel.activtouch.webservice.core.request.activtouch.url.AbstractUrlBuilder;
import com.syrivel.activtouch.webservice.core.request.http.GetRequestFactory;
import com.syrivel.activtouch.webservice.core.response.ResponseResolver;

import java.io.OutputStream;

public abstract class AbstractGetRequestBuilder<T extends AbstractGetRequestBuilder> {
	private final AbstractUrlBuilder urlBuilder;
	private final ResponseResolver responseResolver;
	private final GetRequestFactory requestFactory;

	AbstractGetRequestBuilder(AbstractUrlBuilder urlBuilder, GetRequestFactory requestFactory, ResponseResolver responseResolver) {
		this.responseResolver = responseResolver;
		this.urlBuilder = urlBuilder;
		this.requestFactory = requestFactory;
	}

	public T destinationStream(OutputStream outputStream) {
		responseResolver.responseStream(outputStream);
		// The unchecked self-cast lets subclass setters keep chaining after this call, so T must
		// be the subclass itself.
		return (T) this;
	}

	public WebServiceRequest build() {
		// The URL is built only here, so every setter call must come before build.
		String url = urlBuilder.buildUrl();
		return requestFactory.createRequest(url, responseResolver);
	}


}
