/*
 * Hands out a new exhibitor, product or deal voting strategy on each call, and each of these
 * strategies creates its own VotingService.
 */
package com.syrivel.android.smartaction.job.voting;

import android.content.Context;

public class VotingStrategyFactory {

    public VotingStrategy newExhibitorVoting(final Context context) {
        return new ExhibitorVotingStrategy();
    }

    public VotingStrategy newProductVoting(final Context context) {
        return new ProductVotingStrategy();
    }

    public VotingStrategy newDealVoting(final Context context) {
        return new DealVotingStrategy();
    }

}
