package com.syrivel.domain.view;

/**
 * A view holding the views built from its node's children.
 */
public interface IViewGroup<T> extends IView<T> {

    void add(T childView);

    /**
     * Called once every child has been added.
     */
    void onCompositionComplete();
}
