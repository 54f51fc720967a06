/*
 * Abstract source of exhibitor providers; RouteModeMenuPresenter asks it for one on every booth
 * caption lookup.
 */
package com.syrivel.domain.map.factory;

import com.syrivel.domain.map.provider.ExhibitorProvider;

public interface MapDataProviderFactory
{
    ExhibitorProvider createExhibitorDataProvider();
}
