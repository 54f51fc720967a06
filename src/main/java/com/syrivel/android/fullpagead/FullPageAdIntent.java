package com.syrivel.android.fullpagead;

import com.syrivel.domain.intent.ReadOnlyIntent;
import com.syrivel.domain.map.utils.IBundle;
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.intent.DecoratedIntent;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;

import java.util.Arrays;

/**
 * Read access to the navigation intent that a full-page ad may decorate: its action, the page it
 * goes to and its target parameter.
 */
public class FullPageAdIntent {

    private final ReadOnlyIntent intent;

    public FullPageAdIntent(DecoratedIntent decoratedIntent) {
        this.intent = decoratedIntent.getOriginalIntent();
    }

    public String getPageId() {
        return intent.getExtras().getString(NavigationIntentFactory.PAGE_KEY);
    }

    public boolean isActionNotIn(String... actions) {
        return !Arrays.asList(actions).contains(intent.getAction());
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return intent.getExtras().getBoolean(key, defaultValue);
    }

    public String getTargetParameterValue() {
        IBundle extras = intent.getExtras();
        return extras.getString("targetParameterValue");
    }
}
