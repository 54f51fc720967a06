/*
 * Collects views without having a view of its own. When the group is added to another container,
 * it hands its children over one by one in insertion order. register, onCompositionComplete and
 * apply do nothing here, so behaviors and properties given to the group itself have no effect.
 */
package com.syrivel.infrastructure.android.view;

import android.view.View;
import android.view.ViewGroup;

import com.syrivel.domain.appdriver.IViewBehavior;
import com.syrivel.domain.view.IViewGroup;
import com.syrivel.infrastructure.plist.XMLNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Permet de regrouper d'autre composant sous le forme d'un contenant pour appliquer un comportement sur plusieurs Item
 *
 */
public class ItemsGroup implements IViewGroup<View> {
    private final List<View> childViews = new ArrayList<>();
    @Override
    public void addTo(IViewGroup<View> container) {

        // Only the children reach the container; the group object itself is never added to it.
        for( View childView : childViews ) {
            container.add(childView);
        }
    }

    @Override
    public void add(View component) {

        childViews.add(component);
    }

    @Override
    public void register(ViewGroup context) {

    }

    @Override
    public void onCompositionComplete() {

    }

    @Override
    public void apply(IViewBehavior<View> behavior, XMLNode properties) {

    }
}
