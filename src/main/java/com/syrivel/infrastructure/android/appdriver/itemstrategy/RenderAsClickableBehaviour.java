/*
 * Makes a view look and act clickable, but only when its XML node carries a non-empty targetRef or
 * link attribute. Both public apply methods end in the private one. One passes the built-in
 * default styling and the other passes a strategy taken from the builder. Nodes with neither
 * attribute leave the view untouched.
 */
package com.syrivel.infrastructure.android.appdriver.itemstrategy;

import android.view.View;

import com.syrivel.android.R;
import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.domain.appdriver.BehaviourStrategyBuilder;
import com.syrivel.domain.appdriver.IViewBehavior;
import com.syrivel.infrastructure.plist.XMLNode;

public class RenderAsClickableBehaviour implements IViewBehavior<View> {

    /**
     * The padding is zeroed after the background is set, because a background drawable can bring
     * its own padding.
     */
    public static final RenderAsClickableBehaviourStrategy DEFAULT_STRATEGY = view -> {
        view.setBackgroundResource(R.drawable.action_bar_item);
        view.setPadding(0, 0, 0, 0);
        view.setClickable(true);
    };

    @Override
    public void apply(View view, XMLNode node) {
        apply(DEFAULT_STRATEGY, view, node);
    }

    @Override
    public void apply(BehaviourStrategyBuilder strategyBuilder, View view, XMLNode node) {
        RenderAsClickableBehaviourStrategy behaviourStrategy = strategyBuilder.buildRenderAsClickableBehaviourStrategy();
        apply(behaviourStrategy, view, node);
    }

    private void apply(RenderAsClickableBehaviourStrategy behaviourStrategy, View view, XMLNode node) {
        String targetRef = node.getAttribute("targetRef");
        String link = node.getAttribute("link");
        // Either attribute on its own is enough; a null or empty value counts as absent.
        if (StringUtils.isNotNullAndNotEmpty(targetRef) ||
                StringUtils.isNotNullAndNotEmpty(link))
            behaviourStrategy.render(view);
    }

    public interface RenderAsClickableBehaviourStrategy {
        void render(View view);
    }
}
