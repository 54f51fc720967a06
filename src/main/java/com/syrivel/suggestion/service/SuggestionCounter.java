package com.syrivel.suggestion.service;

import com.syrivel.android.R;
import com.syrivel.database.extensions.SQLiteQueryExtensionsKt;
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory;
import com.syrivel.suggestion.request.SuggestionRequestRepositoryFactory;

/**
 * Help to compute the count of bubble suggestions.
 */
public class SuggestionCounter {

    private static final String NEAR_TOKEN = ":near";
    private static final String FOREIGN_IDS_TOKEN = ":foreignids";

    /**
     * count suggestion for foreign indexes
     *
     * @param foreignIds indexes to count
     * @return the bubble suggestion count
     */
    public long count(String[] foreignIds) {
        // Foreign ids are first mapped to geo zone ids, which the count queries then bind.
        String[] closeGeoZoneIds = retrieveAllGeoZoneIds(foreignIds);

        return countByIds(closeGeoZoneIds);
    }

    /**
     * count suggestion for geo zone ids
     *
     * @param closeGeoZoneIds geo zone ids to count
     * @return the bubble suggestion count, 0 if any query fails
     */
    public long countByIds(String[] closeGeoZoneIds) {
        long count = 0;
        try {
            String[] querySuggestions = findAllSuggestionRequest();
            // Summed apart from count so a failure part-way returns 0, not a partial sum.
            long total = 0;
            for (String query : querySuggestions) {
                // Each stored request query gets ":near" bound to the zone ids; with no stored
                // requests the total is 0.
                total += SQLiteQueryExtensionsKt.addParam(CurrentEditionQueryFactory.INSTANCE.buildShowDataQuery(query),
                        NEAR_TOKEN, closeGeoZoneIds)
                        .execForLong();
            }
            count = total;
        } catch (Exception ignored) {
        }
        return count;
    }

    private String[] retrieveAllGeoZoneIds(String[] foreignIds) {
        // One geo zone id per result row, read from the "id" column.
        return SQLiteQueryExtensionsKt.addParam(CurrentEditionQueryFactory.INSTANCE.buildShowDataQuery(R.string.sql_select_geozone_ids_by_foreignids),
                FOREIGN_IDS_TOKEN, foreignIds)
                .list(cursor -> cursor.getString(cursor.getColumnIndex("id")))
                .toArray(new String[0]);
    }

    private String[] findAllSuggestionRequest() {
        return new SuggestionRequestRepositoryFactory()
                .newRepository()
                .findAll();
    }
}
