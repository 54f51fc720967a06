/*
 * GET builder for database update requests whose setters forward language, revision id and show
 * code to the typed URL builder. That URL builder is the same object the base class builds the URL
 * from at build time.
 */
package com.syrivel.activtouch.webservice.core.request.activtouch.builder;

import com.syrivel.activtouch.webservice.core.request.activtouch.url.DatabaseUpdateUrlRequestBuilder;
import com.syrivel.activtouch.webservice.core.request.http.GetRequestFactory;
import com.syrivel.activtouch.webservice.core.response.ResponseResolver;

public class DatabaseUpdateRequestBuilder extends AbstractGetRequestBuilder<DatabaseUpdateRequestBuilder> {
	/**
	 * Kept under its own type because the base class holds it only as AbstractUrlBuilder.
	 */
	private final DatabaseUpdateUrlRequestBuilder urlBuilder;

	/**
	 * The constructor is package-private, so instances come from GetRequestBuilderFactory.
	 */
	DatabaseUpdateRequestBuilder(DatabaseUpdateUrlRequestBuilder urlBuilder, GetRequestFactory requestFactory, ResponseResolver responseResolver) {
		super(urlBuilder, requestFactory, responseResolver);
		this.urlBuilder = urlBuilder;
	}

	public DatabaseUpdateRequestBuilder lang(String lang) {
		urlBuilder.lang(lang);
		return this;
	}

	public DatabaseUpdateRequestBuilder revisionId(String revisionId) {
		urlBuilder.revisionId(revisionId);
		return this;
	}

	public DatabaseUpdateRequestBuilder showCode(String showCode) {
		urlBuilder.showCode(showCode);
		return this;
	}
}
