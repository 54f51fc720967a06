/*
 * Returns a fresh builder bound to the given base URL on each call. The database update and
 * campaign upload builders have package-private constructors, so other packages get them only
 * through this factory.
 */
package com.syrivel.activtouch.webservice.core.request.activtouch.url;

public class RequestUrlBuilderFactory {
	public DatabaseUpdateUrlRequestBuilder buildDatabaseUpdateUrlBuilder(final String rawUrl) {
		return new DatabaseUpdateUrlRequestBuilder(rawUrl);
	}

	public ShowCampaignUploadUrlBuilder newShowCampaignUploadRequestUrlBuilder(final String rawUrl) {
		return new ShowCampaignUploadUrlBuilder(rawUrl);
	}

	public VotingUrlBuilder buildVotingUrlBuilder(final String rawUrl) {
		return new VotingUrlBuilder(rawUrl);
	}
}
