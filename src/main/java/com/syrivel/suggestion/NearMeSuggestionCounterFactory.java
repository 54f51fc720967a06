package com.syrivel.suggestion;

import android.content.Context;

import com.syrivel.android.R;
import com.syrivel.android.uicomponents.menu.parsing.CounterEntity;
import com.syrivel.android.uicomponents.menu.parsing.CounterList;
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

    /**
     * The count is kept on the counter's entity, where the drawer's badge reads it, as the SQL and
     * URL counters do.
     */
    @Override
    public NotificationCounter newCounter() {
        Context context = KoinJavaComponent.get(Context.class);
        CounterEntity counterEntity = CounterList.get(context.getString(R.string.suggestion_page_id));
        NotificationCounter counter = new NearMeSuggestionCounter();
        return countContext -> {
            counterEntity.setCounterResult(counter.count(countContext));
            return counterEntity.getCounterResult();
        };
    }
}
