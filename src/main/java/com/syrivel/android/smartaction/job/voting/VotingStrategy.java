/*
 * Contract for casting a vote and returning the reply as text; NULL sends nothing and returns an
 * empty string.
 */
package com.syrivel.android.smartaction.job.voting;

import java.io.IOException;

public interface VotingStrategy {

    VotingStrategy NULL = (votingId, locale, udid, userId) -> "";

    String performVote(String votingId, String locale, final String udid, String userId) throws IOException;
}
