/*
 * Reads per-floor geo calibration rows for the current edition from the local database and turns
 * each row into a FloorGeoConfiguration. getConfigurations gets the Context from Koin, runs the
 * edition's query on the IO dispatcher, and returns every row it managed to read. Failures are
 * logged, not thrown, so callers get an empty or partial list instead. The companion names the
 * columns the query must return and can also build a configuration from fixed default calibration
 * values.
 */
package com.syrivel.android.map.floorplan

import android.content.Context
import android.database.Cursor

import com.syrivel.android.R
import com.syrivel.common.edition.EditionValues
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory

import kotlin.io.use

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

import timber.log.Timber

class FloorGeoConfigurationLocalDataSource : KoinComponent {

    companion object {
        const val FLOORPLAN_NAME_COLUMN = "floorplan_name"
        const val ALTITUDE_COLUMN = "altitude"
        const val LAT_X_COLUMN = "lat_x"
        const val LAT_Y_COLUMN = "lat_y"
        const val LON_X_COLUMN = "lon_x"
        const val LON_Y_COLUMN = "lon_y"
        const val OFFSET_X_COLUMN = "offset_x"
        const val OFFSET_Y_COLUMN = "offset_y"
        const val IMAGE_HEIGHT_COLUMN = "image_height"
        const val IMAGE_WIDTH_COLUMN = "image_width"
        const val PIXEL_PER_METER_COLUMN = "pixels_per_meter"
        const val CLOCKWISE_ROTATION_DEGREES = "clockwise_rotation_degrees"

        /**
         * Read only by createFakeConfiguration. Its floorPlanName and image size are never used,
         * because that function replaces them with caller values.
         */
        private val DEFAULT_CONFIGURATION = FloorGeoConfiguration(
            floorPlanName = "",
            altitude = 0.0,
            latX = -3170461.0664991,
            latY = 1913131.1239992,
            lonX = -1447000.5728605,
            lonY = -2070409.6878818,
            offsetX = 37853528.771053,
            offsetY = -239514339.25246,
            imageHeight = 1098.0,
            imageWidth = 832.0,
            pixelsPerMeter = 34.013619645408,
            bearingClockwiseRotation = 123.0,
        )
        /**
         * Copies every calibration value from DEFAULT_CONFIGURATION but takes the name and image
         * size from the caller. Note that width comes before height: width 1024 and height 768
         * give imageWidth 1024.0 and imageHeight 768.0.
         */
        fun createFakeConfiguration(floorName: String, width:Int, height:Int) = FloorGeoConfiguration(
            floorPlanName = floorName,
            altitude = DEFAULT_CONFIGURATION.altitude,
            latX = DEFAULT_CONFIGURATION.latX,
            latY = DEFAULT_CONFIGURATION.latY,
            lonX = DEFAULT_CONFIGURATION.lonX,
            lonY = DEFAULT_CONFIGURATION.lonY,
            offsetX = DEFAULT_CONFIGURATION.offsetX,
            offsetY = DEFAULT_CONFIGURATION.offsetY,
            imageHeight = height.toDouble(),
            imageWidth = width.toDouble(),
            pixelsPerMeter = DEFAULT_CONFIGURATION.pixelsPerMeter,
            bearingClockwiseRotation = DEFAULT_CONFIGURATION.bearingClockwiseRotation,
        )
    }

    /**
     * The list fills row by row. It comes back empty when there is no edition, no cursor, or an
     * error before the first row is added.
     */
    suspend fun getConfigurations(): List<FloorGeoConfiguration> = withContext(Dispatchers.IO) {
        val floorGeoConfigurations = mutableListOf<FloorGeoConfiguration>()

        try {
            val edition = EditionValues.currentEdition
            // Without a current edition there is no query to run, so the empty list is logged and
            // returned.
            if (edition == null) {
                Timber.e("Cannot get FloorGeoConfiguration, no current edition")

                return@withContext floorGeoConfigurations
            }

            val context = get<Context>()
            // The SQL text comes from a string resource and runs against the current edition. A
            // null cursor returns the empty list without any log entry.
            val queryString = context.getString(R.string.sql_req_map_get_telmeno_config_floorplan)
            val cursor: Cursor = CurrentEditionQueryFactory.buildShowDataCursor(edition, queryString)
                ?: return@withContext floorGeoConfigurations

            // Rows are read only when the cursor has at least one row; the cursor is always closed
            // by use.
            cursor.use { col ->
                if (col.moveToFirst()) {
                    // Column indexes are looked up by name on every row. getColumnIndexOrThrow
                    // throws if a column is missing, and the catch below handles it.
                    do {
                        floorGeoConfigurations.add(
                            FloorGeoConfiguration(
                                floorPlanName = col.getString(col.getColumnIndexOrThrow(FLOORPLAN_NAME_COLUMN)),
                                altitude = col.getDouble(col.getColumnIndexOrThrow(ALTITUDE_COLUMN)),
                                latX = col.getDouble(col.getColumnIndexOrThrow(LAT_X_COLUMN)),
                                latY = col.getDouble(col.getColumnIndexOrThrow(LAT_Y_COLUMN)),
                                lonX = col.getDouble(col.getColumnIndexOrThrow(LON_X_COLUMN)),
                                lonY = col.getDouble(col.getColumnIndexOrThrow(LON_Y_COLUMN)),
                                offsetX = col.getDouble(col.getColumnIndexOrThrow(OFFSET_X_COLUMN)),
                                offsetY = col.getDouble(col.getColumnIndexOrThrow(OFFSET_Y_COLUMN)),
                                imageHeight = col.getDouble(col.getColumnIndexOrThrow(IMAGE_HEIGHT_COLUMN)),
                                imageWidth = col.getDouble(col.getColumnIndexOrThrow(IMAGE_WIDTH_COLUMN)),
                                pixelsPerMeter = col.getDouble(col.getColumnIndexOrThrow(PIXEL_PER_METER_COLUMN)),
                                bearingClockwiseRotation = col.getDouble(col.getColumnIndexOrThrow(CLOCKWISE_ROTATION_DEGREES)),
                            )
                        )
                    } while (col.moveToNext())
                }
            }
        } catch (e: Exception) {
            // The error is logged and swallowed. Rows added before the failure stay in the list,
            // so the caller may get a partial result.
            Timber.e(e)
        }

        // The list keeps the order in which the cursor returned the rows.
        floorGeoConfigurations
    }
}
