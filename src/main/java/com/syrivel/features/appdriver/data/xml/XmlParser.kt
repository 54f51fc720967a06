/*
 * Helpers for reading XML files that may be gzipped and querying them with XPath. openStream
 * buffers the file and wraps it in a GZIPInputStream when XMLParserUtils reports gzip data. The
 * path-based getNodes delegates to AppDriverPages, which calls back into openStream and newXPath,
 * so its results are cached per path and expression. The Document-based overload evaluates a
 * precompiled expression without caching. The extension functions read children, attributes and
 * text of DOM nodes, returning null for missing items instead of throwing.
 */
package com.syrivel.features.appdriver.data.xml

import org.w3c.dom.Document
import org.w3c.dom.Node
import org.w3c.dom.NodeList
import timber.log.Timber
import java.io.BufferedInputStream
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.zip.GZIPInputStream
import javax.xml.parsers.DocumentBuilder
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException
import javax.xml.xpath.XPath
import javax.xml.xpath.XPathConstants
import javax.xml.xpath.XPathExpression
import javax.xml.xpath.XPathExpressionException
import javax.xml.xpath.XPathFactory

object XmlParser {

    @Throws(XPathExpressionException::class)
    fun newXPathExpression(expression: String): XPathExpression {
        // Each call builds a new XPath from a new factory.
        return newXPath().compile(expression)
    }

    @Throws(ParserConfigurationException::class)
    fun newDocumentBuilder(): DocumentBuilder {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder()
    }

    /**
     * Opens the file at [path], transparently decompressing it when it is gzipped.
     */
    @Throws(IOException::class)
    fun openStream(path: String): InputStream {
        var inputStream: InputStream = BufferedInputStream(FileInputStream(path))
        if (XMLParserUtils.isGZipped(inputStream as BufferedInputStream)) {
            inputStream = try {
                GZIPInputStream(inputStream)
            } catch (e: IOException) {
                // Closes the buffered stream and its file if reading the gzip header fails, so the
                // handle is not leaked before the exception is rethrown.
                inputStream.close()
                throw e
            }
        }

        return inputStream
    }

    fun getNodes(document: Document, expression: XPathExpression): NodeList? {
        return try {
            val result: Any? = expression.evaluate(document, XPathConstants.NODESET)
            // Any result that is not a NodeList yields null, as does an evaluation error.
            if (result is NodeList) {
                return result
            } else {
                null
            }
        } catch (e: Exception) {
            Timber.e(e)

            null
        }
    }

    /**
     * Repeated calls with the same arguments return the same cached NodeList object.
     */
    fun getNodes(path: String, expression: String): NodeList? {
        return AppDriverPages.getInstance().get(path, expression)
    }

    fun Node.getChildByTagName(tag: String): Node? {
        var child = firstChild
        while (child != null) {
            // Searches only direct children, compares names ignoring case, and returns the first
            // match.
            if (child.nodeName.equals(tag, ignoreCase = true)) {
                return child
            } else {
                child = child.nextSibling
            }
        }
        return null
    }

    fun NodeList.getFirstNodeAttributeValue(attributeName: String): String? {
        return if (length > 0) {
            item(0).getNodeAttributeValue(attributeName)
        } else {
            null
        }
    }

    fun NodeList.getFirstNodeTextContent(): String? {
        return if (length > 0) {
            item(0).textContent
        } else {
            null
        }
    }

    fun Node.getNodeAttributeValue(attributeName: String): String? {
        // attributes is null for nodes that are not elements, so those give null.
        return attributes?.getNamedItem(attributeName)?.nodeValue
    }

    /**
     * Internal so AppDriverPages can build XPath objects through it.
     */
    internal fun newXPath(): XPath {
        return XPathFactory.newInstance().newXPath()
    }
}
