/*
 * Builds the survey post URL for a vote. Five chained setters fill fields that start at
 * DEFAULT_PARAMETER_VALUE, and buildUrl places them in a fixed query order.
 */
package com.syrivel.activtouch.webservice.core.request.activtouch.url;

public class VotingUrlBuilder extends AbstractUrlBuilder {

	private String votingType = DEFAULT_PARAMETER_VALUE;
	/**
	 * Sent as the answer to question[1], not under a key of its own.
	 */
	private String targetId = DEFAULT_PARAMETER_VALUE;
	private String locale = DEFAULT_PARAMETER_VALUE;
	private String udid = DEFAULT_PARAMETER_VALUE;
	private String userId = DEFAULT_PARAMETER_VALUE;

	public VotingUrlBuilder(final String rawUrl) {
		super(rawUrl);
	}

	public VotingUrlBuilder votingType(final String votingType) {
		this.votingType = votingType;
		return this;
	}

	public VotingUrlBuilder userId(final String userId) {
		this.userId = userId;
		return this;
	}

	public VotingUrlBuilder targetId(final String targetId) {
		this.targetId = targetId;
		return this;
	}

	public VotingUrlBuilder locale(final String locale) {
		this.locale = locale;
		return this;
	}

	public VotingUrlBuilder udid(final String udid) {
		this.udid = udid;
		return this;
	}

	@Override
	public String buildUrl() {
		// For example, base b, votingType v and targetId 7 with nothing else set gives
		// b/services/survey/post/?code=v&locale=&udid=&user_id=&question[1]=7; values are inserted
		// as given, without tokenize.
		return String.format("%s/services/survey/post/?code=%s&locale=%s&udid=%s&user_id=%s&question[1]=%s",
                rawUrl, votingType, locale, udid, userId, targetId);
	}
}
