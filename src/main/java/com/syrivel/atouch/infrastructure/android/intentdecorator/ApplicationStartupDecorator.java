/*
 * Adds an application-load activity step to a chain of decorated intents wherever this
 * IntentDecorator is applied.
 */
package com.syrivel.atouch.infrastructure.android.intentdecorator;

import android.content.Context;
import android.content.Intent;

import com.syrivel.infrastructure.android.broadcastreceiver.decorator.DecoratedIntentFactory;
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.IntentDecorator;
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.intent.DecoratedIntent;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;

public class ApplicationStartupDecorator implements IntentDecorator {
    @Override
    public DecoratedIntent decorate(DecoratedIntent previousDecoratedIntent, Context context) {
        Intent applicationLoadActivityIntent = NavigationIntentFactory.buildApplicationLoadIntent(context);
        // The factory is seeded with the previous decorated intent, and createActivityIntent
        // builds the returned decorated intent from that and the load intent made on the line
        // above.
        DecoratedIntentFactory intentFactory = new DecoratedIntentFactory(previousDecoratedIntent);
        return intentFactory.createActivityIntent(applicationLoadActivityIntent);
    }
}
