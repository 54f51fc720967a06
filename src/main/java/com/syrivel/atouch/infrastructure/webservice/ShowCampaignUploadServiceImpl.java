/*
 * Uploads a show campaign by issuing a GET request and writing the response body into a
 * caller-supplied stream. Each call builds a fresh request builder whose URL base comes from the
 * current backend configuration, with responses resolved through BackendServiceResponseFactory2.
 */
package com.syrivel.atouch.infrastructure.webservice;

import com.syrivel.activtouch.webservice.api.service.ShowCampaignUploadService;
import com.syrivel.activtouch.webservice.core.request.activtouch.builder.ShowCampaignUploadRequestBuilder;
import com.syrivel.activtouch.webservice.core.request.activtouch.url.RequestUrlBuilderFactory;
import com.syrivel.activtouch.webservice.core.request.activtouch.url.ShowCampaignUploadUrlBuilder;
import com.syrivel.activtouch.webservice.core.request.http.GetRequestFactory;
import com.syrivel.activtouch.webservice.core.response.activtouch.WebServiceResponseResolver;
import com.syrivel.editionsmanager.domain.ConfigurationRepository;

import java.io.IOException;
import java.io.OutputStream;

class ShowCampaignUploadServiceImpl implements ShowCampaignUploadService {

	private final RequestUrlBuilderFactory urlBuilderFactory;
	private final GetRequestFactory getRequestFactory;

	ShowCampaignUploadServiceImpl(RequestUrlBuilderFactory urlBuilderFactory, GetRequestFactory getRequestFactory) {
		this.urlBuilderFactory = urlBuilderFactory;
		this.getRequestFactory = getRequestFactory;
	}

	@Override
	public void upload(OutputStream destinationStream, String campaignURL, String userId, String language) throws IOException {
		createShowCampaignUploadRequestUrlBuilder()
				.campaignUrl(campaignURL)
				.userId(userId)
				.locale(language)
				.destinationStream(destinationStream)
				.build()
				.execute()
				.close();
	}

	private ShowCampaignUploadRequestBuilder createShowCampaignUploadRequestUrlBuilder() {
		// The backend host is read from the current configuration on each upload, so a
		// configuration change affects the next call without rebuilding this service.
		ShowCampaignUploadUrlBuilder urlBuilder = this.urlBuilderFactory.newShowCampaignUploadRequestUrlBuilder(ConfigurationRepository.INSTANCE.getNomadConfigurationProvider().getCurrentConfig().getBackendHostUrl());
		WebServiceResponseResolver responseResolver = new WebServiceResponseResolver(new BackendServiceResponseFactory2());
		return new ShowCampaignUploadRequestBuilder(urlBuilder, getRequestFactory, responseResolver);
	}
}
