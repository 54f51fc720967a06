package com.syrivel.android.uicomponents.menu.parsing;

import android.content.Context;
import android.content.Intent;

import com.syrivel.container.data.local.edition.DatabaseProvider;
import com.syrivel.database.SqliteQueryHelper;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.infrastructure.android.utils.PageUtils;

import java.util.Map;
import java.util.regex.Matcher;

import timber.log.Timber;

public class SmartActionUri {
    private final String uri;
    private final Map<String, String> parameters;

    public SmartActionUri(String uri, Map<String, String> parameters) {
        this.uri = uri;
        this.parameters = parameters;
    }

    public void broadcast(Context context) {
        Intent intent = NavigationIntentFactory.newSmartActionIntent(resolveUri(context));
        context.sendBroadcast(intent);
    }

    /**
     * Each parameter's value is an SQL query against the show database with :id bound to the
     * current entity id. Its result replaces every ":name" in the URI, so "page/:pid" with pid
     * giving "42" becomes "page/42". replaceAll reads the key as a regex and inserts the result
     * literally; a query returning no row leaves its placeholder as is. On any exception, the
     * substitutions made so far are kept.
     */
    public String resolveUri(Context context) {
        String resolvedUri = uri;
        try {
            for (Map.Entry<String, String> parameter : parameters.entrySet()) {
                String entityId = PageUtils.resolveEntityId(context);
                String resolvedValue = SqliteQueryHelper.INSTANCE.buildSQLQuery(DatabaseProvider.getShowDatabase(), parameter.getValue())
                        .addStringParam(":id", entityId).execForString();
                if (resolvedValue != null) {
                    resolvedUri = resolvedUri.replaceAll(":" + parameter.getKey(), Matcher.quoteReplacement(resolvedValue));
                }
            }
        } catch (Exception e) {
            Timber.e(e);
        }
        return resolvedUri;
    }

    public String getUri() {
        return uri;
    }
}
