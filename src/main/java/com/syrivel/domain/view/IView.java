package com.syrivel.domain.view;

import android.view.ViewGroup;

import com.syrivel.domain.appdriver.IViewBehavior;
import com.syrivel.infrastructure.plist.XMLNode;

/**
 * A view built from an app-driver node: it is registered against its Android parent, takes
 * behaviours, and adds itself to a group.
 */
public interface IView<T> {

    void addTo(IViewGroup<T> container);

    void apply(IViewBehavior<T> behavior, XMLNode node);

    void register(ViewGroup viewGroup);
}
