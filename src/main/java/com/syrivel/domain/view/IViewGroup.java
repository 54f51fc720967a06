package com.syrivel.domain.view;

/**
 * A view that holds the views built from its node's children.
 */
public interface IViewGroup<T> extends IView<T> {

    void add(T view);

    void onCompositionComplete();
}
