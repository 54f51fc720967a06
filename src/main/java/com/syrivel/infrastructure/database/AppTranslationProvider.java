/*
 * Looks up translated strings by database key for the current edition, caching each non-empty
 * result in memory and falling back to a localized resource string. One lazily created instance
 * serves every static call. It is registered on the event bus so that a finished sync empties the
 * cache.
 */
package com.syrivel.infrastructure.database;

import android.content.Context;

import com.syrivel.android.R;
import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.atouch.infrastructure.android.application.event.BaseEventBus;
import com.syrivel.atouch.infrastructure.android.application.event.OnSyncFinishedEvent;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Map;

public class AppTranslationProvider {

    private static AppTranslationProvider instance;
    private final Map<String, String> cache = new HashMap<>();

    /**
     * Private constructor so that the class cannot be created from outside
     */
    private AppTranslationProvider() {}

    private static AppTranslationProvider getInstance() {
        if (instance == null) {
            instance = new AppTranslationProvider();
            BaseEventBus.register(instance);
        }
        return instance;
    }

    public static String getString(Context context, String dbKey, String resourceKey) {
        return getInstance().getCachedString(context, dbKey, resourceKey);
    }

    private String getCachedString(Context context, String dbKey, String resourceKey) {
        // The cache is keyed by dbKey alone, so the same dbKey passed with a different resourceKey
        // still returns the cached database text.
        if (cache.containsKey(dbKey))
            return cache.get(dbKey);
        else {
            String str = CurrentEditionQueryFactory.INSTANCE.buildShowDataQuery(R.string.sql_app_translation)
                    .addStringParam(":lookup", dbKey)
                    .execForString();
            // A null or empty query result is not cached, so each later call for that key queries
            // the database again before falling back to the resource string.
            if (StringUtils.isNotNullAndNotEmpty(str)) {
                cache.put(dbKey, str);
                return str;
            } else
                return LocalizableResourceUtils.INSTANCE.getLocalizedString(resourceKey);
        }
    }

    /**
     * Resets the cache after a synchronization, since the translations may have changed
     * while the keys remain the same
     */
    @Subscribe
    public void OnSyncFinishedEvent(OnSyncFinishedEvent event) {
        cache.clear();
    }
}
