package com.syrivel.android.uicomponents.livetile.plugin;

import com.syrivel.atouch.infrastructure.view.AppDriverViewFactory;
import com.syrivel.atouch.infrastructure.view.AppdriverViewFactoryDecorator;

/**
 * Puts the live-tile factory in front of the given factory: tile collections become tile grids.
 */
public class LiveTileViewFactoryDecorator implements AppdriverViewFactoryDecorator {

    @Override
    public AppDriverViewFactory decorate(AppDriverViewFactory decoratedFactory) {
        return new LiveTileViewFactory(decoratedFactory);
    }
}
