/*
 * Runs a vote through a VotingService that this strategy builds from a new WebServiceFactory, and
 * returns what the request wrote into an in-memory buffer as a string.
 */
package com.syrivel.android.smartaction.job.voting;

import com.syrivel.atouch.infrastructure.webservice.WebServiceFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

class DealVotingStrategy implements VotingStrategy {

    private final VotingService votingService = new WebServiceFactory().newVotingService();

    @Override
    public String performVote(String votingId, String locale, String udid, String userId) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        votingService.voteProduct(outputStream, votingId, locale, udid, userId);
        // toString decodes the buffered bytes with the platform default charset.
        return outputStream.toString();
    }

}
