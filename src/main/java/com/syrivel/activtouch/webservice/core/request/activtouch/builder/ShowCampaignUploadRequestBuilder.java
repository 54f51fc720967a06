/*
 * GET builder for show campaign upload requests whose setters forward campaign URL, user id and
 * locale to the typed URL builder. Unlike the database update builder, its constructor is public.
 */
package com.syrivel.activtouch.webservice.core.request.activtouch.builder;

import com.syrivel.activtouch.webservice.core.request.activtouch.url.ShowCampaignUploadUrlBuilder;
import com.syrivel.activtouch.webservice.core.request.http.GetRequestFactory;
import com.syrivel.activtouch.webservice.core.response.ResponseResolver;

public class ShowCampaignUploadRequestBuilder extends AbstractGetRequestBuilder<ShowCampaignUploadRequestBuilder> {
	/**
	 * Kept under its own type because the base class holds it only as AbstractUrlBuilder.
	 */
	private final ShowCampaignUploadUrlBuilder urlBuilder;

	public ShowCampaignUploadRequestBuilder(ShowCampaignUploadUrlBuilder urlBuilder, GetRequestFactory requestFactory, ResponseResolver responseResolver) {
		super(urlBuilder, requestFactory, responseResolver);
		this.urlBuilder = urlBuilder;
	}

	public ShowCampaignUploadRequestBuilder campaignUrl(String campaignUrl) {
		urlBuilder.campaignUrl(campaignUrl);
		return this;
	}

	public ShowCampaignUploadRequestBuilder userId(String userId) {
		urlBuilder.userId(userId);
		return this;
	}

	public ShowCampaignUploadRequestBuilder locale(String locale) {
		urlBuilder.locale(locale);
		return this;
	}
}
