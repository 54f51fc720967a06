package com.syrivel.infrastructure.android.appdriver.itemstrategy;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.syrivel.android.R;
import com.syrivel.domain.appdriver.BehaviourStrategyBuilder;
import com.syrivel.domain.appdriver.IViewBehavior;
import com.syrivel.infrastructure.plist.XMLNode;

/**
 * Applied to a group with the node of the child about to be added: a child whose node has
 * showBorder="true" is preceded by a separator line in a vertical group.
 */
public class ShowBorderStrategy implements IViewBehavior<View> {

    @Override
    public void apply(View view, XMLNode node) {
        if (view instanceof LinearLayout && Boolean.parseBoolean(node.getAttribute("showBorder"))) {
            LinearLayout group = (LinearLayout) view;
            LayoutInflater.from(group.getContext()).inflate(R.layout.separator, group, true);
        }
    }

    @Override
    public void apply(BehaviourStrategyBuilder strategyBuilder, View view, XMLNode node) {
        apply(view, node);
    }
}
