/*
 * Builds the QR scan service URL from the base URL, a campaign URL, a locale and a user id; unlike
 * the other builders, its fields start as null.
 */
package com.syrivel.activtouch.webservice.core.request.activtouch.url;

import com.syrivel.android.core.utils.StringUtils;

public class ShowCampaignUploadUrlBuilder extends AbstractUrlBuilder {
	private String userId;
	private String locale;
	private String campaignUrl;

	ShowCampaignUploadUrlBuilder(final String rawUrl) {
		super(rawUrl);
	}

	public ShowCampaignUploadUrlBuilder campaignUrl(final String campaignUrl) {
		this.campaignUrl = campaignUrl;
		return this;
	}

	public ShowCampaignUploadUrlBuilder locale(final String locale) {
		this.locale = locale;
		return this;
	}

	public ShowCampaignUploadUrlBuilder userId(final String userId) {
		this.userId = userId;
		return this;
	}

	@Override
	public String buildUrl() {
		// Only campaignUrl goes through StringUtils.encodeURL, because it is itself a URL nested
		// in the query. The null check skips encoding, and %s then prints any unset field as null.
		return String.format("%s/services/qr/scan/?url=%s&locale=%s&user_id=%s", rawUrl, campaignUrl == null ? null : StringUtils.encodeURL(campaignUrl), locale, userId);
	}
}
