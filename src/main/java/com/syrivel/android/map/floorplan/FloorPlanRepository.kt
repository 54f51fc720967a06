/*
 * Keeps a cache of floor plans keyed by floor name, built on first request from two asset files
 * whose names come from the floor name, a fixed prefix and the "compile" extension. At
 * construction, the floor configurations are read with runBlocking, so the constructing thread
 * waits for the data source. The init block then adds a null placeholder to the index for each
 * floor id from the inter-floor link provider. Placeholders tell getBoothById which floors still
 * need loading. The colour properties read the edition resources once, on first access.
 */
package com.syrivel.android.map.floorplan

import android.graphics.PointF
import com.syrivel.android.map.floorplan.loader.CompiledShapeProvider
import com.syrivel.android.map.floorplan.loader.LatticePointNodeProvider
import com.syrivel.android.map.floorplan.loader.LinksBetweenFloorsProvider
import com.syrivel.domain.map.coordinate.MapPosition
import com.syrivel.editionsmanager.data.local.configurations.EditionPackageResources
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import timber.log.Timber

class FloorPlanRepository(private val dataSource: FloorGeoConfigurationLocalDataSource
) : KoinComponent {

    val linkerNodeProvider: LinksBetweenFloorsProvider = LinksBetweenFloorsProvider()

    private var configurations = runBlocking { dataSource.getConfigurations() }

    private val floorPlanIndex = HashMap<String?, FloorPlan?>()

    /**
     * Counts index entries, whether loaded or still null placeholders, so it reflects the number
     * of floor ids known at construction.
     */
    fun hasManyFloors() : Boolean {
        return floorPlanIndex.size > 1
    }

    fun getDefaultFloor() : FloorPlan? {
        // Uses the first floor id from the link provider. If there are no ids, or that floor fails
        // to load, it falls back to the entry stored under the null key.
        var defaultFloorName = getFloorIds()?.run { if (isNotEmpty()) get(0) else null }
        var floorPlan : FloorPlan? = null
        if (defaultFloorName!=null) floorPlan = getFloor(defaultFloorName)
        if (floorPlan==null) floorPlan = getFloor(null)
        return  floorPlan
    }

    fun getFloor(id: String?): FloorPlan? {
        // A null id skips loading, because loadFloorPlanById returns null for it.
        return floorPlanIndex[id]?: loadFloorPlanById(id)
    }

    fun getConfiguration(floorName: String): FloorGeoConfiguration? {
        // Linear scan that returns the first configuration with a matching name, or null if none
        // matches.
        for(configuration in configurations){
            if(configuration.floorPlanName == floorName){
                return configuration
            }
        }
        return null
    }

    val backgroundColor by lazy { EditionPackageResources.instance.mapBackgroundColor }

    val emptyBoothColor by lazy { EditionPackageResources.instance.mapBoothEmptyColor }

    val normalBoothColor by lazy { EditionPackageResources.instance.mapBoothColor }

    val featuredBoothColor by lazy { EditionPackageResources.instance.mapBoothFeaturedColor }

    val boothTextColor by lazy { EditionPackageResources.instance.mapBoothTextColor }

    val routeColor by lazy { EditionPackageResources.instance.mapRouteColor }

    val favoriteBoothColor by lazy { EditionPackageResources.instance.mapBoothFavoriteIconColor }

    val visitedBoothColor by lazy { EditionPackageResources.instance.mapBoothVisitedIconColor }

    val outlineBoothColor by lazy { EditionPackageResources.instance.mapOutlineBoothColor }

    fun getBoothFromMapPosition(position: MapPosition) : FloorElement? {
        getFloor(position.floorplanName)?.run {
            // Map positions are divided by the floor's vertexScaleRatio to get the floor's own
            // vertex space; for example x=200 with a ratio of 2 is tested as 100.
            return getBoothFromPoint(PointF(position.x/vertexScaleRatio,position.y/vertexScaleRatio))
        }
        return null
    }

    fun getBoothById(id: String) : FloorElement? {
        var containsNullValue = false
        // The first pass searches only floors already loaded, so no assets are read when the booth
        // is found there.
        for(floor in floorPlanIndex.entries){
            if (floor.value==null) containsNullValue = true
            else {
                floor.value?.run {
                    val booth = getBoothById(id)
                    if (booth!=null) return booth
                }
            }
        }

        // Floors that are not loaded yet are loaded on demand and searched as well
        if (containsNullValue){
            for(floor in floorPlanIndex.entries){
                if (floor.value==null){
                    // Loading stores the plan under an existing key, which replaces a value
                    // without a structural change, so iterating the entries can continue.
                    val floorPlan = getFloor(floor.key)
                    floorPlan?.run {
                        val booth = getBoothById(id)
                        if (booth!=null) return booth
                    }
                }
            }
        }
        return null
    }

    private fun getFloorIds(): Array<String>? {
        return linkerNodeProvider.getFloorIds()
    }

    private fun loadFloorPlanById(name: String?): FloorPlan? {
        // Any failure while reading the assets is logged and gives null. Nothing is cached, so the
        // floor keeps its placeholder and is tried again on the next lookup.
        try {
            return name?.let {
                val nodeProvider = LatticePointNodeProvider(getLatticePointAssetFileName(name))
                val shapeProvider = CompiledShapeProvider(getFloorPlanAssetFileName(name))
                FloorPlan(nodeProvider, shapeProvider, name).also { floorPlanIndex[name] = it }
            }
        }catch (e:Exception){
            Timber.e(e)
        }
        return null
    }

    private val laticePointFilePrefix = "lp"

    private fun getLatticePointAssetFileName(floorName: String): String {
        // Adds the prefix and extension only if missing. For example, "hall1" becomes
        // "lp.hall1.compile", and "lp.hall1.compile" is left unchanged.
        var fileName = floorName
        if (!fileName.startsWith(laticePointFilePrefix))
            fileName = "$laticePointFilePrefix.$fileName"
        if (!fileName.endsWith(fileExtension))
            fileName = "$fileName.$fileExtension"
        return fileName
    }

    private val floorplanFilePrefix = "floorplan"

    private val fileExtension = "compile"

    private fun getFloorPlanAssetFileName(floorName: String): String {
        // Same rule with the "floorplan" prefix, so "hall1" becomes "floorplan.hall1.compile".
        var fileName = floorName
        if (!fileName.startsWith(floorplanFilePrefix))
            fileName = "$floorplanFilePrefix.$fileName"
        if (!fileName.endsWith(fileExtension))
            fileName = "$fileName.$fileExtension"
        return fileName
    }

    private fun loadFloorPlans() {
        linkerNodeProvider.getFloorIds()?.let { floorIds ->
            floorIds.forEach { floorName ->
                floorPlanIndex[floorName!!] = null
            }
        }
    }

    /**
     * Runs after all property initializers above it, so floorPlanIndex already exists when the
     * placeholders are added.
     */
    init {
        loadFloorPlans()
    }
}
