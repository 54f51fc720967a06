package com.syrivel.domain.view;

import android.view.ViewGroup;

import com.syrivel.domain.appdriver.IViewBehavior;
import com.syrivel.infrastructure.plist.XMLNode;

/**
 * Stands for a node that has no view: it adds nothing to its group and takes no behaviour.
 */
public class UknownView<T> implements IView<T> {

    @Override
    public void addTo(IViewGroup<T> container) {
    }

    @Override
    public void apply(IViewBehavior<T> behavior, XMLNode node) {
    }

    @Override
    public void register(ViewGroup viewGroup) {
    }
}
