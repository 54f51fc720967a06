package com.syrivel.activtouch.webservice.core.request.activtouch.url;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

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
		return String.format("%s/services/qr/scan/?url=%s&locale=%s&user_id=%s", rawUrl, encode(campaignUrl), locale, userId);
	}

	private static String encode(final String value) {
		if (value == null) {
			return null;
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
