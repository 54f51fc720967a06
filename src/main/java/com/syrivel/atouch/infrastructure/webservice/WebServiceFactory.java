/*
 * Creates web service clients that all share one AndroidHttpClient built in the constructor.
 */
package com.syrivel.atouch.infrastructure.webservice;

import com.syrivel.activtouch.webservice.api.service.ShowCampaignUploadService;
import com.syrivel.activtouch.webservice.core.request.activtouch.builder.PostRequestBuilderFactory;
import com.syrivel.activtouch.webservice.core.request.activtouch.url.RequestUrlBuilderFactory;
import com.syrivel.activtouch.webservice.core.request.http.GetRequestFactory;
import com.syrivel.activtouch.webservice.core.request.http.PostRequestFactory;
import com.syrivel.android.clientcomponents.http.AndroidHttpClient;
import com.syrivel.android.smartaction.job.voting.VotingService;
import com.syrivel.statistics.StatReportService;

public class WebServiceFactory {

	private final AndroidHttpClient           httpClient;
	private final PostRequestBuilderFactory   postBuilderFactory;

	/**
	 * The POST builder factory is created once here and reused by every VotingService this factory
	 * returns.
	 */
	public WebServiceFactory() {
		httpClient = new AndroidHttpClient();
		RequestUrlBuilderFactory urlBuilderFactory = new RequestUrlBuilderFactory();
		postBuilderFactory = new PostRequestBuilderFactory(httpClient, urlBuilderFactory);
	}


	public ShowCampaignUploadService newShowCampaignUploadService() {
		// A new RequestUrlBuilderFactory is made per service instead of reusing one; only the HTTP
		// client is shared.
		return new ShowCampaignUploadServiceImpl(new RequestUrlBuilderFactory(), new GetRequestFactory(httpClient));
	}

	public StatReportService newStatReportService() {
		// Each call gives a new StatReportService with its own POST request factory over the
		// shared client.
		return new StatReportService(new PostRequestFactory(httpClient));
	}

	public VotingService newVotingService() {
		return new VotingService(postBuilderFactory);
	}

}
