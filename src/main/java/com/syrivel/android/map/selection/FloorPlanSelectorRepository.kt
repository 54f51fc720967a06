/*
 * Scans the app driver directory for map*.page XML files and builds a FloorPlanInfo from each
 * one's map item mapForeignId and page title. The list is built on the first read of floorPlans
 * and then cached, and getFloorPlanTitle looks titles up in it.
 */
package com.syrivel.android.map.selection

import com.syrivel.editionsmanager.utils.LocalizableResourceUtils
import com.syrivel.editionsmanager.utils.PathUtils
import com.syrivel.features.appdriver.data.xml.XmlParser
import com.syrivel.features.appdriver.data.xml.XmlParser.getFirstNodeAttributeValue
import com.syrivel.features.appdriver.data.xml.XmlParser.getFirstNodeTextContent

import java.io.File

import javax.xml.xpath.XPathExpression

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import org.w3c.dom.Document

import timber.log.Timber

object FloorPlanSelectorRepository {
    private const val XPATH_FLOORPLAN_MAP = "/page/items/item[@type='map']"
    private const val XPATH_FLOORPLAN_MAP_TITLE = "/page/title/text()"

    internal val directory: File = File(PathUtils.getAppDriverPath(""))
    /**
     * The first access blocks the calling thread until the IO-dispatched load finishes; later
     * reads return the same list.
     */
    val floorPlans by lazy { runBlocking { load() } }

    @Suppress("TooGenericExceptionCaught")
    private suspend fun load(): List<FloorPlanInfo> = withContext(Dispatchers.IO) {
        // listFiles gives null if the directory is missing or unreadable, and takeIf also turns an
        // empty array into null, so both cases take the warning branch.
        val files = directory.listFiles { _, name -> name.startsWith("map") && name.endsWith(".page") }?.takeIf { it.isNotEmpty() }

        if (files != null) {
            files.mapNotNull {
                try {
                    // A file that fails to open or parse is logged and skipped by mapNotNull.
                    val xPathFloorPlanMap = XmlParser.newXPathExpression(XPATH_FLOORPLAN_MAP)
                    val xPathFloorPlanMapTitle = XmlParser.newXPathExpression(XPATH_FLOORPLAN_MAP_TITLE)

                    val documentBuilder = XmlParser.newDocumentBuilder()

                    XmlParser.openStream(it.path).use { stream ->
                        val document = documentBuilder.parse(stream)

                        getFloorPlanInfo(document, xPathFloorPlanMap, xPathFloorPlanMapTitle)
                    }
                } catch (exception: Exception) {
                    Timber.w(exception)

                    null
                }
            }
        } else {
            Timber.w("No .page floor plan files could be found in ${directory.absolutePath} for file names with format 'map*.page'.")

            listOf()
        }
    }

    private fun getFloorPlanInfo(document: Document, xPathFloorPlanMap: XPathExpression, xPathFloorPlanMapTitle: XPathExpression): FloorPlanInfo? {
        val floorPlan = XmlParser.getNodes(document, xPathFloorPlanMap)?.getFirstNodeAttributeValue("mapForeignId")
        val title = XmlParser.getNodes(document, xPathFloorPlanMapTitle)?.getFirstNodeTextContent()

        // Both values must be non-empty: a page with a map item but no title yields null and is
        // dropped.
        return if (!floorPlan.isNullOrEmpty() && !title.isNullOrEmpty()) {
            FloorPlanInfo(floorPlan, title)
        } else {
            null
        }
    }

    fun getFloorPlanTitle(mapId: String): String {
        // With duplicate ids, the first match in listing order wins.
        val floorPlan = floorPlans.firstOrNull { floorPlan -> floorPlan.mapId == mapId }

        // Unknown ids get the localized not-found text instead of null.
        return floorPlan?.title ?: LocalizableResourceUtils.getLocalizedString("no_item_found")
    }
}
