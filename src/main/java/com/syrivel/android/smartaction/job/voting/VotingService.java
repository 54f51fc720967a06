/*
 * Sends vote requests to the backend. Each method reads the backend host URL from the current
 * configuration and builds a voting request through the injected builder factory with the user id,
 * vote code, voting type, locale, device id and the caller's stream. It then executes the request
 * and closes the result. The voting strategies read that stream back as text. The two methods send
 * different voting type strings.
 */
package com.syrivel.android.smartaction.job.voting;

import com.syrivel.activtouch.webservice.core.request.activtouch.builder.PostRequestBuilderFactory;
import com.syrivel.editionsmanager.domain.ConfigurationRepository;
import com.syrivel.nomad.shared.core.configuration.deserializers.NomadFeatureConfig;

import java.io.IOException;
import java.io.OutputStream;

public class VotingService {

    private final PostRequestBuilderFactory requestBuilderFactory;

    public VotingService(PostRequestBuilderFactory requestBuilderFactory) {
        this.requestBuilderFactory = requestBuilderFactory;
    }

    public void voteProduct(final OutputStream outputStream, final String votingId, final String locale, final String udid, String userId) throws IOException {
        // The host is looked up on every call, so a configuration change applies to the next vote
        // without rebuilding this service.
        NomadFeatureConfig currentConfig = ConfigurationRepository.INSTANCE.getNomadConfigurationProvider().getCurrentConfig();

        // close follows execute directly; if execute throws, the IOException propagates to the
        // caller and close is not reached.
        requestBuilderFactory.createVotingRequestBuilder(currentConfig.getBackendHostUrl())
                .userId(userId)
                .code(votingId)
                .votingType("product_voting")
                .locale(locale)
                .destinationStream(outputStream)
                .udid(udid)
                .build()
                .execute()
                .close();
    }

    public void voteExhibitor(final OutputStream outputStream, final String votingId, final String locale, final String udid, String userId) throws IOException {
        NomadFeatureConfig currentConfig = ConfigurationRepository.INSTANCE.getNomadConfigurationProvider().getCurrentConfig();

        requestBuilderFactory.createVotingRequestBuilder(currentConfig.getBackendHostUrl())
                .userId(userId)
                .code(votingId)
                .votingType("exhibitor_voting")
                .locale(locale)
                .udid(udid)
                .destinationStream(outputStream)
                .build()
                .execute()
                .close();
    }
}
