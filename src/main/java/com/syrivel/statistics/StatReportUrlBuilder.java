/*
 * Its URL is the log endpoint of the configuration that is current at construction time, and
 * buildUrl returns it unchanged.
 */
package com.syrivel.statistics;

import com.syrivel.activtouch.webservice.core.request.activtouch.url.AbstractUrlBuilder;
import com.syrivel.editionsmanager.domain.NomadConfigurationProvider;

public class StatReportUrlBuilder extends AbstractUrlBuilder {

  public StatReportUrlBuilder(NomadConfigurationProvider nomadConfigurationProvider) {
    super(nomadConfigurationProvider.getCurrentConfig().getLogEndpoint());
  }

  @Override
  public String buildUrl() {
    return this.rawUrl;
  }
}
