/*
 * Evaluates an XPath expression against an XML file and keeps the resulting node list in memory,
 * so a repeated lookup with the same path and expression skips reopening and reparsing the file.
 * get checks the map first and otherwise falls back to getNodes, which opens the file through
 * XmlParser and evaluates the expression. A failure is logged and yields null, and that null is
 * cached too.
 */
package com.syrivel.features.appdriver.data.xml

import com.syrivel.common.di.KoinInstantiation
import com.syrivel.common.di.KoinScopes
import org.koin.core.component.KoinComponent
import org.w3c.dom.NodeList
import org.xml.sax.InputSource
import timber.log.Timber
import javax.xml.xpath.XPathConstants

/**
 * This class mainly exists to prevent the data to be parsed too many times.
 */
class AppDriverPages @KoinInstantiation constructor() : KoinComponent {

    /**
     * Results are cached per (path, expression) pair; the Document itself isn't cached.
     */
    private val values = HashMap<Pair<String, String>, NodeList?>()

    fun get(path: String, expression: String): NodeList? {
        val key = Pair(path, expression)
        // containsKey is used rather than a null check, so a cached null from an earlier failure
        // is returned without trying the file again.
        return if (values.containsKey(key)) {
            values[key]
        } else {
            val nodes = getNodes(path, expression)
            values[key] = nodes

            nodes
        }
    }

    private fun getNodes(path: String, expression: String): NodeList? {
        try {
            XmlParser.openStream(path).use {
                val xPath = XmlParser.newXPath()
                return xPath.evaluate(expression, InputSource(it), XPathConstants.NODESET) as NodeList
            }
        } catch (e: Exception) {
            Timber.i(e)
        }
        // Reached only when opening, reading or evaluating threw, for example on a missing file or
        // a bad expression.
        return null
    }

    companion object {
        fun getInstance(): AppDriverPages {
            return KoinScopes.editionPackage().get<AppDriverPages>()
        }
    }
}
