/*
 * Adds suggestion views to the app's view factory chain by wrapping whatever factory it is given
 * in a SuggestionViewFactory.
 */
package com.syrivel.suggestion.ui

import com.syrivel.atouch.infrastructure.view.AppDriverViewFactory
import com.syrivel.atouch.infrastructure.view.AppdriverViewFactoryDecorator

/**
 * Implementation of AppdriverViewFactoryDecorator providing instances of "SuggestionViewFactory"
 *
 */
class SuggestionViewFactoryDecorator : AppdriverViewFactoryDecorator {
    override fun decorate(decoratedFactory: AppDriverViewFactory): AppDriverViewFactory =
        SuggestionViewFactory(decoratedFactory)
}
