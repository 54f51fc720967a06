/*
 * POST builder for voting requests. Locale, voting type, udid, code and user id go into the URL
 * through the typed URL builder, while content becomes the request body. It is returned by
 * PostRequestBuilderFactory.
 */
package com.syrivel.activtouch.webservice.core.request.activtouch.builder;

import com.syrivel.activtouch.webservice.core.request.activtouch.url.VotingUrlBuilder;
import com.syrivel.activtouch.webservice.core.request.http.PostRequestFactory;
import com.syrivel.activtouch.webservice.core.response.ResponseResolver;

public class VotingRequestBuilder extends AbstractPostRequestBuilder<VotingRequestBuilder> {
	private final VotingUrlBuilder urlBuilder;

	public VotingRequestBuilder(VotingUrlBuilder urlBuilder, PostRequestFactory requestFactory, ResponseResolver responseResolver) {
		super(urlBuilder, requestFactory, responseResolver);
		this.urlBuilder = urlBuilder;
	}

	public VotingRequestBuilder locale(String locale) {
		urlBuilder.locale(locale);
		return this;
	}

	public VotingRequestBuilder votingType(String votingType) {
		urlBuilder.votingType(votingType);
		return this;
	}

	public VotingRequestBuilder content(String content) {
		// Content goes into the POST body rather than the URL, and the last call wins.
		contentToPost = content;
		return this;
	}

	public VotingRequestBuilder udid(String udid) {
		urlBuilder.udid(udid);
		return this;
	}

	public VotingRequestBuilder code(String code) {
		// The code is stored as the URL builder's target id.
		urlBuilder.targetId(code);
		return this;
	}

	public VotingRequestBuilder userId(String userId) {
		urlBuilder.userId(userId);
		return this;
	}
}
