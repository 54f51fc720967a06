package com.syrivel.atouch.infrastructure.view;

/**
 * Wraps a view factory in a plugin factory that builds the plugin's own item types and hands the
 * other nodes to the wrapped factory.
 */
public interface AppdriverViewFactoryDecorator {

    AppDriverViewFactory decorate(AppDriverViewFactory decoratedFactory);
}
