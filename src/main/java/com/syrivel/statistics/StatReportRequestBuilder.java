/*
 * Builds a POST web-service request whose body is a stats JSON string and whose URL comes from the
 * injected URL builder. Callers set the body with reportStats, which returns the builder for
 * chaining, and then call build. The factory and response resolver are passed through unchanged.
 */
package com.syrivel.statistics;

import com.syrivel.activtouch.webservice.core.request.activtouch.WebServiceRequest;
import com.syrivel.activtouch.webservice.core.request.http.PostRequestFactory;
import com.syrivel.activtouch.webservice.core.response.ResponseResolver;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class StatReportRequestBuilder {

  private final PostRequestFactory requestFactory;

  private final StatReportUrlBuilder urlBuilder;

  private final ResponseResolver responseResolver;

  public StatReportRequestBuilder(PostRequestFactory requestFactory,
                                  StatReportUrlBuilder urlBuilder,
                                  ResponseResolver responseResolver) {

    this.requestFactory = requestFactory;
    this.urlBuilder = urlBuilder;
    this.responseResolver = responseResolver;
  }

  /**
   * This stays unset until reportStats is called, so call that before build.
   */
  private InputStream statsData;

  public StatReportRequestBuilder reportStats(String statsJson) {
    // String.getBytes uses the platform default charset.
    statsData = new ByteArrayInputStream(statsJson.getBytes());
    return this;
  }

  public WebServiceRequest build() {
    String url = urlBuilder.buildUrl();

    return requestFactory.createRequest(url, statsData, responseResolver);
  }
}
