package com.syrivel.domain.view;

import android.view.ViewGroup;

import com.syrivel.domain.appdriver.IViewBehavior;
import com.syrivel.infrastructure.plist.XMLNode;

/**
 * A view built from an AppDriver node.
 */
public interface IView<T> {

    /**
     * Adds this view to its parent group.
     */
    void addTo(IViewGroup<T> parentView);

    /**
     * Lets the behavior act on this view for the given node.
     */
    void apply(IViewBehavior<T> behavior, XMLNode node);

    /**
     * Called once with the Android container the page is built into.
     */
    void register(ViewGroup viewGroup);
}
