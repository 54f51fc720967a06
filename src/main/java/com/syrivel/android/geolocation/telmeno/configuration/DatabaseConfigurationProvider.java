/*
 * Loads TelmeNo hall configurations and the API key through queries stored as string resources.
 * The two configuration lookups map the same twelve columns onto TelmeNoHallConfigurationBuilder
 * and differ only in the query and the parameter they bind.
 */
package com.syrivel.android.geolocation.telmeno.configuration;

import com.syrivel.android.R;
import com.syrivel.database.extensions.SQLiteQueryExtensionsKt;
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory;

/**
 * Every call runs a query; caching is added by CachedTelmeNoConfigDecorator.
 */
class DatabaseConfigurationProvider implements TelmeNoConfigurationProvider {

    @Override
    public TelmeNoHallConfiguration resolveConfigurationFromAltitude(Double altitude) {
        // The altitude is bound through the addParam extension rather than addStringParam. How
        // altitudes are matched is decided by the SQL resource.
        return SQLiteQueryExtensionsKt.addParam(CurrentEditionQueryFactory.INSTANCE
                .buildShowDataQuery(R.string.sql_req_get_pole_star_config), ":altitude", altitude)
                .applyTemplate(cursor -> {
                    // The mapper reads only the cursor's current row, and any further rows are
                    // ignored.
                    TelmeNoHallConfigurationBuilder builder = new TelmeNoHallConfigurationBuilder();

                    // The column names must match the query's select list. For example,
                    // "image_height" feeds originalImageHeight and "clockwise_rotation_degrees"
                    // feeds the bearing rotation. getColumnIndex returns -1 for a column the query
                    // does not select.
                    builder.setFloorplanName(cursor.getString(cursor.getColumnIndex("floorplan_name")))
                            .setAltitude(cursor.getDouble(cursor.getColumnIndex("altitude")))
                            .setLatX(cursor.getDouble(cursor.getColumnIndex("lat_x")))
                            .setLatY(cursor.getDouble(cursor.getColumnIndex("lat_y")))
                            .setLonX(cursor.getDouble(cursor.getColumnIndex("lon_x")))
                            .setLonY(cursor.getDouble(cursor.getColumnIndex("lon_y")))
                            .setOffsetX(cursor.getDouble(cursor.getColumnIndex("offset_x")))
                            .setOffsetY(cursor.getDouble(cursor.getColumnIndex("offset_y")))
                            .setOriginalImageHeight(cursor.getDouble(cursor.getColumnIndex("image_height")))
                            .setOriginalImageWidth(cursor.getDouble(cursor.getColumnIndex("image_width")))
                            .setPixelsPerMeter(cursor.getDouble(cursor.getColumnIndex("pixels_per_meter")))
                            .setBearingClockwiseRotation(cursor.getDouble(cursor.getColumnIndex("clockwise_rotation_degrees")));

                    // The builder supplies the values to TelmeNoHallConfiguration's constructor,
                    // where width comes before height.
                    return builder.build();
                }, null);
    }

    @Override
    public TelmeNoHallConfiguration resolveConfigurationFromFloorplan(String floorplan) {
        // The floorplan name is bound as a string parameter, unlike the altitude lookup above.
        return CurrentEditionQueryFactory.INSTANCE
                .buildShowDataQuery(R.string.sql_req_get_telmeno_config_floorplan)
                .addStringParam(":floorplan", floorplan)
                .applyTemplate(cursor -> {
                    TelmeNoHallConfigurationBuilder builder = new TelmeNoHallConfigurationBuilder();

                    // This mapping duplicates the altitude lookup, so any column change must be
                    // made in both places.
                    builder.setFloorplanName(cursor.getString(cursor.getColumnIndex("floorplan_name")))
                            .setAltitude(cursor.getDouble(cursor.getColumnIndex("altitude")))
                            .setLatX(cursor.getDouble(cursor.getColumnIndex("lat_x")))
                            .setLatY(cursor.getDouble(cursor.getColumnIndex("lat_y")))
                            .setLonX(cursor.getDouble(cursor.getColumnIndex("lon_x")))
                            .setLonY(cursor.getDouble(cursor.getColumnIndex("lon_y")))
                            .setOffsetX(cursor.getDouble(cursor.getColumnIndex("offset_x")))
                            .setOffsetY(cursor.getDouble(cursor.getColumnIndex("offset_y")))
                            .setOriginalImageHeight(cursor.getDouble(cursor.getColumnIndex("image_height")))
                            .setOriginalImageWidth(cursor.getDouble(cursor.getColumnIndex("image_width")))
                            .setPixelsPerMeter(cursor.getDouble(cursor.getColumnIndex("pixels_per_meter")))
                            .setBearingClockwiseRotation(cursor.getDouble(cursor.getColumnIndex("clockwise_rotation_degrees")));

                    return builder.build();
                }, null);
    }

    @Override
    public String resolveAPIKey() {
        // Unlike the promo-code lookup in PageWithFullAdParserDecorator, this call passes a
        // fallback argument to execForString, so callers should not assume the returned key is
        // non-empty.
        return CurrentEditionQueryFactory.INSTANCE
                .buildShowDataQuery(R.string.sql_req_get_telmeno_api_key)
                .execForString("");
    }
}
