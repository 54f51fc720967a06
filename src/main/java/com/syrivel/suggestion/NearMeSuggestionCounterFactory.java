package com.syrivel.suggestion;

import android.content.Context;

import com.syrivel.android.R;
import com.syrivel.atouch.domain.notification.NotificationCounter;
import com.syrivel.atouch.domain.notification.NotificationCounterFactory;

import org.koin.java.KoinJavaComponent;

/**
 * Creates the near me suggestion counter for the counter whose id is the suggestion page id.
 */
public class NearMeSuggestionCounterFactory implements NotificationCounterFactory {

    @Override
    public boolean canHandle(String counterId) {
        Context context = KoinJavaComponent.get(Context.class);
        return context.getString(R.string.suggestion_page_id).equals(counterId);
    }

    @Override
    public NotificationCounter newCounter() {
        return new NearMeSuggestionCounter();
    }
}
