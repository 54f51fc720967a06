package com.syrivel.atouch.infrastructure.view;

/**
 * Wraps a view factory in one that handles some item types itself and hands the others on.
 */
public interface AppdriverViewFactoryDecorator {

    AppDriverViewFactory decorate(AppDriverViewFactory decoratedFactory);
}
