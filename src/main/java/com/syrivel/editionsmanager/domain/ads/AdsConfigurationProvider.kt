/*
 * Builds the ads feature configuration from legacy config files on the IO dispatcher. Two parser
 * calls return normal and weighted maps of splashscreen names to intervals. One random weighted
 * entry is merged into the normal map, which becomes the splashscreen list of a platform config
 * with fixed full-page and background-delay settings. DefaultAdsFeatureConfig is passed to the
 * base provider as its default.
 */
package com.syrivel.editionsmanager.domain.ads

import com.syrivel.nomad.shared.core.configuration.deserializers.AdsFeatureConfig
import com.syrivel.nomad.shared.core.configuration.deserializers.CommercialSplashscreensConfig
import com.syrivel.nomad.shared.core.configuration.deserializers.DefaultAdsFeatureConfig
import com.syrivel.nomad.shared.core.configuration.deserializers.PlatformAdsFeatureConfig
import com.syrivel.nomad.shared.core.configuration.deserializers.Splashscreen
import com.syrivel.nomad.shared.core.configuration.providers.BaseConfigurationProvider

import java.util.LinkedList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AdsConfigurationProvider : BaseConfigurationProvider<AdsFeatureConfig>(
    defaultConfig = DefaultAdsFeatureConfig()
) {
    /**
     * Assemble the configuration from the legacy config
     */
    override suspend fun assembleLegacyConfig(): AdsFeatureConfig {
        // Parsing runs on the IO dispatcher, and the value of the block's last expression is what
        // the suspend function returns.
        return withContext(Dispatchers.IO) {
            // This map must be mutable because the picked weighted entry is written into it below.
            val normalSplashscreensNamesAndIntervals = ConfigFileParser().getImageNamesAndIntervals()
            val weightedSplashscreensNamesAndIntervals = ConfigFileParser().getImageNamesAndIntervalsRandom()

            // One randomly picked weighted splashscreen is added to the normal ones
            if (weightedSplashscreensNamesAndIntervals.keys.isNotEmpty()) {
                // The isNotEmpty guard is required because random() throws on an empty collection;
                // with keys {a, b}, each is picked with equal chance.
                val randomKey =
                    weightedSplashscreensNamesAndIntervals.keys.random()
                // Assigning by key replaces a normal entry that has the same name, so the map
                // grows by at most one: {x:3} plus a picked b:10 gives {x:3, b:10}.
                normalSplashscreensNamesAndIntervals[randomKey] =
                    weightedSplashscreensNamesAndIntervals[randomKey]
            }
            val imageFileNamesList = LinkedList<Pair<String, Int>>()
            for ((key, value) in normalSplashscreensNamesAndIntervals) {
                imageFileNamesList.add(Pair(key, value.toInt()))
            }
            // Full-page ads are never forced here. randomized is true whenever any weighted entry
            // exists, even though only one was merged. Splashscreens follow the map's iteration
            // order.
            PlatformAdsFeatureConfig(
                forceFullPageAdsDisplay = false,
                commercialSplashscreensConfig = CommercialSplashscreensConfig(
                    randomized = weightedSplashscreensNamesAndIntervals.isNotEmpty(),
                    backgroundDelayBeforeShowingAgain = 120,
                    splashscreens = normalSplashscreensNamesAndIntervals.map { (imageFileName, duration) ->
                        Splashscreen(
                            fileName = imageFileName,
                            displayTime = duration.toInt()
                        )
                    }
                )
            )
        }
    }
}
