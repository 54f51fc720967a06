/*
 * Hands out POST voting request builders that share one PostRequestFactory over the given HTTP
 * service. Each builder gets a voting URL builder seeded with the user id and its own resolver.
 */
package com.syrivel.activtouch.webservice.core.request.activtouch.builder;

import com.syrivel.activtouch.webservice.api.http.HttpPostService;
import com.syrivel.activtouch.webservice.core.request.activtouch.url.RequestUrlBuilderFactory;
import com.syrivel.activtouch.webservice.core.request.activtouch.url.VotingUrlBuilder;
import com.syrivel.activtouch.webservice.core.request.http.PostRequestFactory;
import com.syrivel.activtouch.webservice.core.response.ResponseResolver;
import com.syrivel.activtouch.webservice.core.response.activtouch.WebServiceResponseResolver;
import com.syrivel.activtouch.webservice.core.response.activtouch.survey.BackendServiceResponseFactory;

public class PostRequestBuilderFactory {
	private final PostRequestFactory requestFactory;
	private final RequestUrlBuilderFactory requestUrlBuilderFactory;

	public PostRequestBuilderFactory(HttpPostService httpPostService, RequestUrlBuilderFactory requestUrlBuilderFactory) {
		// One request factory is created here and reused by every builder this factory returns.
		requestFactory = new PostRequestFactory(httpPostService);
		this.requestUrlBuilderFactory = requestUrlBuilderFactory;
	}

	public VotingRequestBuilder createVotingRequestBuilder(String userId) {
		VotingUrlBuilder votingUrlBuilder = requestUrlBuilderFactory.buildVotingUrlBuilder(userId);
		// A new resolver is made per builder, since destinationStream changes the resolver it
		// holds and sharing one would let builders overwrite each other's stream.
		ResponseResolver responseResolver = new WebServiceResponseResolver(new BackendServiceResponseFactory());
		return new VotingRequestBuilder(votingUrlBuilder, requestFactory, responseResolver);

	}
}
