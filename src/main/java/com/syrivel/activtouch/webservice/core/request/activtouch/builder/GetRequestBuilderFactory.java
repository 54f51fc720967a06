/*
 * Hands out GET request builders that all share one GetRequestFactory over the given HTTP service.
 * Each builder gets its own URL builder from the URL builder factory, seeded with the revision id,
 * and its own response resolver.
 */
package com.syrivel.activtouch.webservice.core.request.activtouch.builder;

import com.syrivel.activtouch.webservice.api.http.HttpGetService;
import com.syrivel.activtouch.webservice.core.request.activtouch.url.DatabaseUpdateUrlRequestBuilder;
import com.syrivel.activtouch.webservice.core.request.activtouch.url.RequestUrlBuilderFactory;
import com.syrivel.activtouch.webservice.core.request.http.GetRequestFactory;
import com.syrivel.activtouch.webservice.core.response.ResponseResolver;
import com.syrivel.activtouch.webservice.core.response.activtouch.WebServiceResponseResolver;
import com.syrivel.activtouch.webservice.core.response.jrevision.JRevisionResponseFactory;

public class GetRequestBuilderFactory {
	private final GetRequestFactory requestFactory;
	private final RequestUrlBuilderFactory urlBuilderFactory;

	public GetRequestBuilderFactory(HttpGetService httpGetService, RequestUrlBuilderFactory urlBuilderFactory) {
		// One request factory is created here and reused by every builder this factory returns.
		requestFactory = new GetRequestFactory(httpGetService);
		this.urlBuilderFactory = urlBuilderFactory;
	}

	public DatabaseUpdateRequestBuilder createDatabaseUpdateRequestBuilder(String revisionID) {
		DatabaseUpdateUrlRequestBuilder urlBuilder = urlBuilderFactory.buildDatabaseUpdateUrlBuilder(revisionID);
		// A new resolver is made per builder, so setting a destination stream on one builder
		// leaves the others unchanged.
		ResponseResolver responseResolver = new WebServiceResponseResolver(new JRevisionResponseFactory());
		return new DatabaseUpdateRequestBuilder(urlBuilder, requestFactory, responseResolver);
	}
}
