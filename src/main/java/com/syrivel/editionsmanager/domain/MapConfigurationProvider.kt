package com.syrivel.editionsmanager.domain

import android.content.Context
import com.syrivel.editionsmanager.R
import com.syrivel.editionsmanager.data.local.configurations.EditionPackageResources
import com.syrivel.nomad.shared.core.configuration.deserializers.DefaultMapFeatureConfig
import com.syrivel.nomad.shared.core.configuration.deserializers.MapFeatureConfig
import com.syrivel.nomad.shared.core.configuration.deserializers.PeopleFinderConfig
import com.syrivel.nomad.shared.core.configuration.deserializers.PlatformMapFeatureConfig
import com.syrivel.nomad.shared.core.configuration.providers.BaseConfigurationProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Configuration provider for map features.
 *
 * Provides platform-specific map configuration for Android including:
 * - Background image prefix for floorplan rendering
 * - Booth drawing capabilities
 * - Map rotation and satellite view settings
 * - People finder configuration
 * - Background image path generation for edition-specific assets
 */
class MapConfigurationProvider : BaseConfigurationProvider<MapFeatureConfig>(
    DefaultMapFeatureConfig()
), KoinComponent {
    /**
     * Android context for accessing application resources.
     *
     * Used to read configuration values from XML resources.
     */
    private val context: Context
        get() = get()

    /**
     * Provides the root path template for map background images.
     *
     * Returns a path template that includes the background image prefix from configuration.
     *
     * Format: "images/%s/edition/%s/others/%s/floorplan/[backgroundImagePrefix]%s.png"
     *
     * @return String template for background image paths
     */
    fun getBackgroundImagePath(): String =
        "images/%s/edition/%s/others/%s/floorplan/${currentConfig.backgroundImagePrefix}%s.png"

    /**
     * Built from app and edition resources, not from configs.json.
     */
    override suspend fun assembleLegacyConfig(): MapFeatureConfig {
        // Map rotation comes from the edition package, while booth outlines come from an Android
        // boolean resource.
        val shouldApplyLandscape = EditionPackageResources.instance.isMapRotationEnabled
        val drawBoothOutline = context.resources.getBoolean(R.bool.floor_background_draw_booth)

        // With this prefix, getBackgroundImagePath ends in "floorplan/floorplan_%s.png". The
        // template then holds four %s placeholders for the caller to fill.
        return PlatformMapFeatureConfig(
            backgroundImagePrefix = "floorplan_",
            shouldDrawBooths = drawBoothOutline,
            boothNameRotateEnabled = true,
            rotationEnabled = shouldApplyLandscape,
            peopleFinder = PeopleFinderConfig(
                dataSourceURL = "",
                distanceToNearestBooth = 5.0f
            )
        )
    }
}
