/*
 * Sends a stats JSON payload as a POST request and discards the response. It builds a request from
 * the shared POST factory, a URL builder that reads the log endpoint from the current
 * configuration, and a new WebServiceResponseResolver. It then executes the request and closes the
 * result.
 */
package com.syrivel.statistics;

import com.syrivel.activtouch.webservice.core.request.http.PostRequestFactory;
import com.syrivel.activtouch.webservice.core.response.ResponseResolver;
import com.syrivel.activtouch.webservice.core.response.activtouch.WebServiceResponseResolver;
import com.syrivel.editionsmanager.domain.ConfigurationRepository;

import java.io.IOException;

public class StatReportService {

  private final PostRequestFactory postRequestFactory;

  public StatReportService(PostRequestFactory postRequestFactory) {
    this.postRequestFactory = postRequestFactory;
  }

  /**
   * The response is closed at once without being read, and an IOException from execute or close
   * reaches the caller.
   */
  public void reportStats(String statsJson) throws IOException {
    createStatReportRequestBuilder()
      .reportStats(statsJson)
      .build()
      .execute()
      .close();
  }

  public StatReportRequestBuilder createStatReportRequestBuilder() {
    final StatReportUrlBuilder urlBuilder = buildStatReportUrlBuilder();

    final ResponseResolver responseResolver = new WebServiceResponseResolver();

    return new StatReportRequestBuilder(postRequestFactory, urlBuilder, responseResolver);
  }

  public StatReportUrlBuilder buildStatReportUrlBuilder() {
    return new StatReportUrlBuilder(
      ConfigurationRepository.INSTANCE.getNomadConfigurationProvider()
    );
  }

}
