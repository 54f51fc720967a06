/*
 * Loads app driver page and filter definitions. The item name is lowercased, given a page or
 * filter extension and resolved to an app driver path. The file is then opened as a stream and
 * parsed, and the root XML node is returned.
 */
package com.syrivel.atouch.infrastructure.appdriver;

import com.syrivel.activtouch.common.io.IoUtils;
import com.syrivel.domain.appdriver.parsing.PageParser;
import com.syrivel.editionsmanager.utils.PathUtils;
import com.syrivel.features.appdriver.data.xml.XmlParser;
import com.syrivel.infrastructure.plist.XMLNode;

import java.io.InputStream;
import java.util.Locale;

/**
 * Read pages and filters.
 */
public class AppDriverItemReader {
    public XMLNode readFilter(String filterName) throws Exception {
        return readElement(filterName, "filter");
    }

    public XMLNode readPage(String pageName) throws Exception {
        return readElement(pageName, "page");
    }

    private XMLNode readElement(String elementName, String extensionPage) throws Exception {
        PageParser itemParser = new PageParser();
        // Example: readPage("Home") resolves the file name "home.page"; Locale.ROOT keeps the
        // lowercasing the same whatever the device language.
        String elementPath = PathUtils.INSTANCE.getAppDriverPath(elementName.toLowerCase(Locale.ROOT) + "." + extensionPage);
        InputStream iStream = null;

        try {
            iStream = XmlParser.INSTANCE.openStream(elementPath);
            return itemParser.parse(iStream).getRoot();
        } finally {
            IoUtils.INSTANCE.closeQuietly(iStream);
        }
    }
}
