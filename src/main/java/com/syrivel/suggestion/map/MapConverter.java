/*
 * Computes width and height ratios between a floorplan's size from the map size provider and its
 * size stored in the database. Both sizes are looked up by the map foreign id. Each ratio is built
 * by dividing the smaller of the two values by the larger.
 */
package com.syrivel.suggestion.map;

import android.content.Context;

import com.syrivel.android.R;
import com.syrivel.atouch.infrastructure.map.mapprovider.MapSizeFactory;
import com.syrivel.domain.map.utils.Rect;
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory;

public class MapConverter {

    private final Context context;

    public MapConverter(Context context) {
        this.context = context;
    }

    public MapConvertionRatio resolvePListToDatabaseConversionRatio(String mapForeignId) {

        Rect plistMapDimensions = resolvePListMapDimensions(mapForeignId);
        MapDimension databaseMapDimensions = resolveRawMapDimensions(mapForeignId);

        // The smaller width becomes the dividend and the larger the divisor. For example, database
        // 800 and provider 1000 give 800/1000 = 0.8, and swapping the sources gives the same
        // ratio; equal widths give 1.
        final float dividendWidth = databaseMapDimensions.width < plistMapDimensions.width() ? (float) databaseMapDimensions.width :
                                    (float) plistMapDimensions.width();
        final float divisorWidth = databaseMapDimensions.width < plistMapDimensions.width() ?
                                   (float) plistMapDimensions.width() : (float) databaseMapDimensions.width;

        float ratioWidth = dividendWidth / divisorWidth;
        // Height uses the same smaller-over-larger choice, but without the explicit float casts
        // applied to width.
        float ratioHeight = databaseMapDimensions.height < plistMapDimensions.height() ? databaseMapDimensions.height /
                            plistMapDimensions.height() : plistMapDimensions.height() / databaseMapDimensions.height;

        return new MapConvertionRatio(ratioWidth, ratioHeight);
    }

    private Rect resolvePListMapDimensions(String mapForeignId) {
        // A new size provider is built from the context on every call.
        return MapSizeFactory.newProvider(context).getFloorplanRect(mapForeignId);
    }

    private MapDimension resolveRawMapDimensions(String mapForeignId) {
        // Width and height are read from the cursor's current row for the bound floorplan foreign
        // id.
        return CurrentEditionQueryFactory.INSTANCE.buildShowDataQuery(R.string.sql_select_map_width_height_from_floorplan)
                .addStringParam(":floorplanForeignId", mapForeignId)
                .applyTemplate(cursor -> {
                    int width = cursor.getInt(cursor.getColumnIndex("width"));
                    int height = cursor.getInt(cursor.getColumnIndex("height"));

                    return new MapDimension(width, height);
                }, null);
    }

    /**
     * Holds the database width and height as ints, for comparison with the provider's rectangle.
     */
    private static class MapDimension {
        final int width;
        final int height;

        private MapDimension(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
