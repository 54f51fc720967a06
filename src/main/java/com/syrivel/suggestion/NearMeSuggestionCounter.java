/*
 * Counts suggestions whose ids are among the nearest geo zone foreign ids stored in near-me
 * preferences. The count is narrowed to int for the notification counter.
 */
package com.syrivel.suggestion;

import android.content.Context;

import com.syrivel.atouch.domain.notification.NotificationCounter;
import com.syrivel.suggestion.service.SuggestionCounter;

class NearMeSuggestionCounter implements NotificationCounter {

    @Override
    public int count(Context context) {
        String[] ids = NearMeSuggestionPreferences.INSTANCE.readNearestGeoZoneForeignIds();
        return (int) new SuggestionCounter().countByIds(ids);
    }
}
