/*
 * Builds the content revision fetch URL. Setters chain on the same instance, and buildUrl formats
 * the base URL, show code, a fixed host, language and revision id into one query.
 */
package com.syrivel.activtouch.webservice.core.request.activtouch.url;

public class DatabaseUpdateUrlRequestBuilder extends AbstractUrlBuilder {
	private String lang = DEFAULT_PARAMETER_VALUE;
	/**
	 * Without a revisionId call, the query asks for revisions from 0.
	 */
	private String revisionId = "0";
	private String showCode = DEFAULT_PARAMETER_VALUE;

	DatabaseUpdateUrlRequestBuilder(final String rawUrl) {
		super(rawUrl);
	}

	public DatabaseUpdateUrlRequestBuilder lang(final String lang) {
		this.lang = lang;
		return this;
	}

	public DatabaseUpdateUrlRequestBuilder revisionId(final String revision) {
		this.revisionId = revision;
		return this;
	}

	public DatabaseUpdateUrlRequestBuilder showCode(final String code) {
		this.showCode = code;
		return this;
	}

	@Override
	public String buildUrl() {
		// For example, base b with lang en and nothing else set gives
		// b/content/revisions?show_code=&host=...&lang=en&action=fetch&current_revision_id=0&compress=true.
		return String.format("%s/content/revisions?show_code=%s&host=%s&lang=%s&action=fetch&current_revision_id=%s&compress=true",
                rawUrl, showCode, "prod1.backend.example", lang, revisionId);
	}
}
