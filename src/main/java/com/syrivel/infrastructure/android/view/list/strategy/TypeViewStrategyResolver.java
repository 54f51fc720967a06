package com.syrivel.infrastructure.android.view.list.strategy;

import android.content.Context;

import com.syrivel.infrastructure.plist.XMLNode;

/**
 * Picks the strategy that fills a list row for a page item. Text rows (title, optional count and
 * icon) are the only kind of row, so every node gets a TextTypeStrategy.
 */
public final class TypeViewStrategyResolver {

    private TypeViewStrategyResolver() {
    }

    public static ITypeViewStrategy resolve(Context context, XMLNode node) {
        return new TextTypeStrategy(context);
    }
}
