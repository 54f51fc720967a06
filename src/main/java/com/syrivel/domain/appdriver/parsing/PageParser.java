/*
 * A SAX handler that turns page XML into an XMLNode tree, returned with a hex SHA-1 digest of the
 * bytes the parser read. Elements that ElementType recognises become nodes with an xmltype
 * attribute plus their XML attributes. Unrecognised elements are skipped together with their whole
 * subtree, and markup inside a TEMPLATE element is kept as raw text in that node's content. On
 * each end tag, title, icon, label and count children are folded into attributes of their parent.
 * Fields carry the parse state between callbacks, and only the buffer is reset at document start.
 */
package com.syrivel.domain.appdriver.parsing;

import com.syrivel.android.core.appdriver.element.ElementType;
import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.common.util.HashUtilKt;
import com.syrivel.infrastructure.plist.XMLDocument;
import com.syrivel.infrastructure.plist.XMLNode;

import java.io.IOException;
import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PageParser extends DefaultHandler {

    /**
     * Set only while null, so the first recognised element becomes the root.
     */
    private XMLNode rootNode;
    /**
     * The node that new elements attach to; it matches currentNode after a start tag and moves up
     * to the parent on an end tag.
     */
    private XMLNode parentNode;
    private XMLNode currentNode;
    /**
     * Name of the unrecognised element that started skipping; skipping ends only at its matching
     * end tag.
     */
    private String typeSkipped;
    private boolean skippingXML;
    private boolean tagContainsCDataOrRawContent;
    /**
     * Counts elements nested inside the skipped one, so an inner tag with the same name does not
     * end skipping early.
     */
    private int skipDepth;
    /**
     * Collects character data and the raw template markup of the open element.
     */
    private StringBuilder buffer;

    public XMLDocument parse(InputStream inputStream) throws ParserConfigurationException, SAXException, IOException {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        // Do not resolve external entities from the page documents
        disableFeature(factory, "http://xml.org/sax/features/external-general-entities");
        disableFeature(factory, "http://xml.org/sax/features/external-parameter-entities");
        SAXParser saxParser = factory.newSAXParser();

        try {
            final MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            // The digest is updated as the parser reads the stream, so it covers exactly the bytes
            // consumed.
            final DigestInputStream dis = new DigestInputStream(inputStream, sha1);

            saxParser.parse(dis, this);

            // Read after parsing finishes; digest() also resets the MessageDigest.
            String hash = HashUtilKt.byteArray2Hex(dis.getMessageDigest().digest());
            return new XMLDocument( rootNode, hash );
        }catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    private void disableFeature(SAXParserFactory factory, String feature) {
        try {
            // If the parser does not support the feature, the exception is swallowed and the
            // parser's default applies.
            factory.setFeature(feature, false);
        } catch (Exception ignored) {
            // Feature not supported by this parser implementation
        }
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        buffer = new StringBuilder();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {

        String type = resolveTagName( localName, qName );

        // Example: while skipping <foo>, the nested start tag <bar> raises skipDepth from 0 to 1.
        if( skippingXML ) {
            this.skipDepth++;
            return;
        }

        if(tagContainsCDataOrRawContent) {
            // Inside a template, nested tags are kept as raw text in the buffer
            writeAttributesToBuffer(type, attributes);
            return;
        }

        ElementType aType = ElementType.valueOfDoNotThrow(type);
        // Only TEMPLATE switches to raw mode, so later nested tags are written into the buffer as
        // text.
        boolean isTemplate = (null == aType) ? false : (aType == ElementType.TEMPLATE);
        tagContainsCDataOrRawContent = isTemplate;

        if (null != aType) {
            // The node is created with the current parent, and endElement climbs back through
            // getParent.
            currentNode = (null == parentNode) ? new XMLNode() : new XMLNode(parentNode);
            currentNode.addAttribute("xmltype", aType.name());

            if (null == rootNode)
                rootNode = currentNode;

            addAttributesToCurrentNode(attributes);
            // With type="widget" and widgetId="w1", type becomes "w1" and widgetId is dropped; any
            // other type value is kept as it is.
            replaceTypeByWidgetId(type, attributes);
            parentNode = currentNode;

        } else {
            // Skipping starts at depth 0 for the element itself.
            skippingXML = true;
            typeSkipped = type;
        }
    }

    private String resolveTagName(String localName, String qName ) {
        String type;
        // Uses the qualified name, falling back to the local name when the qualified name is
        // empty.
        if (StringUtils.isNullOrEmpty(qName)) {
            type = localName;
        } else {
            type = qName;
        }

        return type;
    }

    private void replaceTypeByWidgetId(String type, Attributes attributes) {
        String typeValue = attributes.getValue("type");
        if (typeValue != null) {
            if ("widget".equals(typeValue)) {
                typeValue = attributes.getValue("widgetId");
                currentNode.deleteAttribute("widgetId");
            }
            currentNode.replaceAttribute("type", typeValue);
        }
    }

    private void writeAttributesToBuffer(String type, Attributes attributes) {
        // Rebuilds the start tag as text, e.g. <b class="x">, using the same qualified/local name
        // rule.
        buffer.append("<").append(type);
        for (int i=0;i<attributes.getLength();i++) {
            String key = attributes.getQName(i);
            if (StringUtils.isNullOrEmpty(key)) {
                key = attributes.getLocalName(i);
            }
            buffer.append(" ").append(key).append("=\"").append(attributes.getValue(i)).append("\"");
        }
        buffer.append(">");
    }

    private void addAttributesToCurrentNode(Attributes attributes) {
        for (int i=0;i<attributes.getLength();i++) {
            String key = attributes.getQName(i);
            if (StringUtils.isNullOrEmpty(key)) {
                key = attributes.getLocalName(i);
            }
            try {
                currentNode.addAttribute(key, attributes.getValue(i));
            }catch (Exception e){
                // Wraps any failure with the key and node involved.
                throw new RuntimeException("ERROR WHILE PARSING APPDRIVER [key : "+key+"; currentNode : "+currentNode+"]", e);
            }
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        String type = resolveTagName( localName, qName );

        if( skippingXML ) {
            // For <foo><bar/></foo>, the end of bar only brings skipDepth back to 0, and the end
            // of foo then matches at depth 0 and stops skipping.
            if( type.equals( typeSkipped ) && skipDepth == 0) {
                typeSkipped = null;
                skippingXML = false;
                return;
            }
            this.skipDepth--;
            return;
        }

        // In raw mode, every end tag except the template's own is appended to the buffer.
        if( tagContainsCDataOrRawContent ) {
            boolean isTemplateEq = ElementType.TEMPLATE.name().equalsIgnoreCase( type );
            if(isTemplateEq!=true){
                buffer.append("</").append(type).append(">");
                return;
            }
            // At the template's end tag, raw mode stops and the template node is closed normally,
            // with the collected markup as its content.
            tagContainsCDataOrRawContent = false;
        }

        if (null != currentNode) {
            // Content is trimmed and interned; the merge step below reads the same buffer text.
            currentNode.setContent(buffer.toString().trim().intern());

            mergeSpecificNodeAttributeInParentAttribute(type);

            currentNode = currentNode.getParent();
            parentNode = currentNode;
        }
        // Clearing here keeps text collected up to this end tag out of the next node's content.
        buffer.delete(0, buffer.length());
    }

    /**
     * Folds a just-closed child into its parent as an attribute and removes the child node. A
     * title under a page, or under a parent whose type is text or changeLocation, becomes the
     * parent's title attribute. An icon, label or count under an item becomes the matching
     * attribute. Count takes the content of its first child node, so it needs at least one child.
     */
    private boolean mergeSpecificNodeAttributeInParentAttribute(String type) {
        boolean isDataRemovedFromParent = false;
        XMLNode currentParent = currentNode.getParent();
        if (currentParent != null) {
            String parentType = currentParent.getAttribute("xmltype");

            if (ElementType.TITLE.name().equalsIgnoreCase(type) && (ElementType.PAGE.name().equalsIgnoreCase(parentType) || "text".equalsIgnoreCase(currentParent.getAttribute("type")) || "changeLocation".equalsIgnoreCase(currentParent.getAttribute("type")) ) ) {
                currentParent.addAttribute("title", buffer.toString().trim().intern());
                currentParent.removeChild(currentNode);
                isDataRemovedFromParent = true;

            } else if (ElementType.ICON.name().equalsIgnoreCase(type) && "item".equalsIgnoreCase(parentType)) {

                currentParent.addAttribute("icon", buffer.toString().trim().intern());
                currentParent.removeChild(currentNode);
                isDataRemovedFromParent = true;

            } else if (ElementType.LABEL.name().equalsIgnoreCase(type) && "item".equalsIgnoreCase(parentType)) {

                currentParent.addAttribute("label", buffer.toString().trim().intern());
                currentParent.removeChild(currentNode);
                isDataRemovedFromParent = true;

            } else if (ElementType.COUNT.name().equalsIgnoreCase(type) && "item".equalsIgnoreCase(parentType)) {

                XMLNode valueNode = currentNode.getChildNodes().get(0);
                currentParent.addAttribute("count", valueNode.getContent());
                currentParent.removeChild(currentNode);
                isDataRemovedFromParent = true;
            }
        }
        return isDataRemovedFromParent;
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // Text inside skipped elements is dropped.
        if( skippingXML ) {
            return;
        }

        try {
            // SAX can split the text of one element into several calls, so each chunk is appended
            // rather than replacing the last.
            buffer.append( ch, start, length );
        }catch (Exception e) {
            throw new RuntimeException("ERROR WHILE PARSING APPDRIVER [buffer : "+buffer.toString()+"; currentNode : "+currentNode+"]", e);
        }

    }

}
