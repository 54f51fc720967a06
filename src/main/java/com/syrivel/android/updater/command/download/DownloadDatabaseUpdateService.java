/*
 * Fetches a database update over HTTP and writes the response body into a stream supplied by the
 * caller. The host URL and show code come from the current feature configuration, and the language
 * and revision come from the caller. The caller owns the output stream; only the result of execute
 * is closed here.
 */
package com.syrivel.android.updater.command.download;

import com.syrivel.activtouch.webservice.api.http.HttpGetService;
import com.syrivel.activtouch.webservice.core.request.activtouch.builder.GetRequestBuilderFactory;
import com.syrivel.activtouch.webservice.core.request.activtouch.url.RequestUrlBuilderFactory;
import com.syrivel.editionsmanager.domain.ConfigurationRepository;
import com.syrivel.nomad.shared.core.configuration.deserializers.NomadFeatureConfig;

import java.io.IOException;
import java.io.OutputStream;

public class DownloadDatabaseUpdateService {

    private final GetRequestBuilderFactory requestBuilderFactory;

    public DownloadDatabaseUpdateService(HttpGetService httpGetService) {
        this.requestBuilderFactory = new GetRequestBuilderFactory(httpGetService, new RequestUrlBuilderFactory());
    }

    public void downloadDatabaseUpdate(OutputStream outputStream, String lang, String lastRev) throws IOException {

        // The configuration is read on every call, so a changed host or show code applies to the
        // next download without rebuilding the service.
        NomadFeatureConfig currentConfig = ConfigurationRepository.INSTANCE.getNomadConfigurationProvider().getCurrentConfig();

        this.requestBuilderFactory.createDatabaseUpdateRequestBuilder(currentConfig.getDatabaseHostUrl())
                .destinationStream(outputStream)
                .lang(lang)
                .revisionId(lastRev)
                .showCode(currentConfig.getShowCode())
                .build()
                .execute()
                .close();
    }
}
