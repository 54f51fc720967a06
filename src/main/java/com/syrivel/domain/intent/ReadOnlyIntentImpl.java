/*
 * Adapts an Android Intent to ReadOnlyIntent, forwarding its action and wrapping the intent in an
 * IntentBundle for the extras.
 */
package com.syrivel.domain.intent;

import android.content.Intent;

import com.syrivel.domain.map.utils.IBundle;
import com.syrivel.infrastructure.android.utils.IntentBundle;

public class ReadOnlyIntentImpl implements ReadOnlyIntent {
    private final Intent intent;

    public ReadOnlyIntentImpl(Intent intent) {
        this.intent = intent;
    }

    @Override
    public String getAction() {
        return intent.getAction();
    }

    @Override
    public IBundle getExtras() {
        // Builds a new IntentBundle on every call instead of keeping one.
        return new IntentBundle(intent);
    }
}
