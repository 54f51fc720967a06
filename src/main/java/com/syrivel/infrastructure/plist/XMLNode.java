package com.syrivel.infrastructure.plist;

import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.common.ConstantsKt;
import com.syrivel.common.util.ApacheBridge;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * A parsed XML element holding up to 15 attributes, raw text content, and child lists keyed by
 * name. Children added without a key go under DEFAULT_KEY.
 */
@SuppressWarnings("WeakerAccess")
public class XMLNode implements Serializable {

    public static int count = 0;

    /**
     * Shared empty placeholder. getNodes swaps in a fresh map before any write, so instances never
     * share children.
     */
    private static final Map<String, List<XMLNode>> EMPTY_NODES = new TreeMap<>();
    /**
     * Key for children added without one. getChildNodes() and getChildNodesByTag read only this
     * list.
     */
    private static final String DEFAULT_KEY = XMLNode.class.toString();

    public static final XMLNode EMPTY = new XMLNode();

    /**
     * Next free attribute slot, which is also the count of stored attributes. A 16th putAttribute
     * throws ArrayIndexOutOfBoundsException.
     */
    private int index;
    private Map<String, List<XMLNode>> nodes = EMPTY_NODES; //TODO: May use a bundle instead.
    // Attributes are kept in two parallel fixed-size arrays.
    private final String[] attributeKeys = new String[15];
    private final String[] attributeValue = new String[15];
    private String rawContent = "";
    private XMLNode parentNode;

    public XMLNode() {
    }

    /**
     * Registers itself as an unkeyed child when parent is non-null.
     */
    public XMLNode(XMLNode parent) {
        this();

        this.parentNode = parent;

        if (parent != null){
            parent.addNode(this);
        }
    }

    private XMLNode putAttribute(String key, String value) {
        attributeKeys[index] = key;
        attributeValue[index] = value;
        index++;

        return this;
    }

    /**
     * Scans all 15 slots ignoring case and returns the first match. Empty slots never match, and
     * null means the key is absent.
     */
    private String findAttribute(String key) {

        int i = 0;

        while (i < attributeKeys.length) {
            if (key.equalsIgnoreCase(attributeKeys[i])) {

                return attributeValue[i];
            }

            i++;
        }

        return null;
    }

    /**
     * Appends to an existing non-empty value with a comma: adding "b" where "a" is stored gives
     * "a,b". An existing empty value is overwritten in its slot; an absent key takes a new slot.
     */
    public XMLNode addAttribute(String key, String value) {

        for (int i = 0; i < attributeKeys.length; i++) {

            if (key.equalsIgnoreCase(attributeKeys[i])) {

                attributeValue[i] = StringUtils.isNotNullAndNotEmpty(attributeValue[i]) ? attributeValue[i] + "," + value : value;
                return this;
            }
        }

        putAttribute(key, value);

        return this;
    }

    /**
     * Changes only an existing key, matched case-sensitively. An unknown key is left unset.
     */
    public XMLNode replaceAttribute(String key, String value) {

        for (int i = 0; i < attributeKeys.length; i++) {

            if (key.equals(attributeKeys[i])) {

                attributeValue[i] = value;
                return this;
            }
        }

        return this;
    }

    //TODO: test this method
    public void deleteAttribute(String key) {

        for (int i = 0; i < attributeKeys.length; i++) {

            if (key.equals(attributeKeys[i])) {


                int j = i;
                while (j < attributeKeys.length - 1) {    // shift the remaining entries one slot to the left

                    attributeValue[j] = attributeValue[j + 1];
                    attributeKeys[j] = attributeKeys[j + 1];
                    j++;
                }

                // The last slot was copied one to the left, so it is cleared. index drops so the
                // next put refills the freed slot.
                attributeValue[attributeKeys.length - 1] = null;
                attributeKeys[attributeKeys.length - 1] = null;

                index--;

            }
        }

    }

    /**
     * The element name is stored as the "xmltype" attribute.
     */
    public String getNodeName() {

        return getAttribute("xmltype");
    }

    /**
     * Returns an attribute's value as a String instance.
     *
     * @param key one of the keys present in the Map as a Constants
     * @return a String instance containing the attribute's value, or the empty
     * String if the key is not found.
     */
    public String getAttribute(String key) {

        String attribute = findAttribute(key);

        return attribute == null ? "" : attribute;
    }

    /**
     * Returns an attribute's value as an int, converted with Integer.parseInt().
     *
     * @param key one of the keys present in the Map as a Constants
     * @return the attribute's value as an int, or -1 if the key is not found.
     */
    public int getAttributeAsInt(String key) {

        // A stored "-1" reads the same as a missing key. Non-numeric text throws
        // NumberFormatException.
        String attribute = findAttribute(key);

        if (attribute == null) {
            return -1;
        } else {

            return Integer.parseInt(attribute);
        }
    }

    /**
     * True for "1" or for "true" in any case. A missing key or any other text gives false.
     */
    public boolean getAttributeAsBoolean(String key) {

        String attribute = findAttribute(key);

        return "1".equals(attribute) || Boolean.parseBoolean(attribute);
    }


    /**
     * Unparsable text throws NumberFormatException.
     */
    public double getAttributeAsDouble(String key) {

        String attribute = findAttribute(key);

        if (attribute == null) {
            return 0.0;
        } else {

            return Double.parseDouble(attribute);
        }
    }

    public String[] getAttributeAsArray(String key) {

        String attribute = getAttribute(key);

        if (StringUtils.isNullOrEmpty(attribute)) {
            return ConstantsKt.getEMPTY_STRING_ARRAY();
        }

        // All whitespace is removed before splitting, even inside items: "a, New York" gives ["a",
        // "NewYork"].
        return attribute.replaceAll("\\s", "").split(",");

    }

    // ===================================================================
    // ===================================================================
    // ===============  Nodes Processing ===============
    // ===================================================================
    // ===================================================================

    public XMLNode addNode(XMLNode node) {

        return addNode(DEFAULT_KEY, node);
    }

    public XMLNode addNode(String key, XMLNode node) {

        // getNodes replaces the shared placeholder first, so the write lands in this node's own
        // map.
        List<XMLNode> xmlNode = getNodes().computeIfAbsent(key, (e) -> new ArrayList<>());

        // Reparents the child even if it already sits under another node. It is not removed from
        // that node's list.
        node.parentNode = this;
        xmlNode.add(node);

        return this;
    }

    /**
     * @return the parent node if it exists. the root node won't have any
     * parent.
     */
    public XMLNode getParent() {

        return parentNode;
    }

    public XMLNode setContent(String content) {

        this.rawContent = content;

        return this;
    }

    public String getContent() {

        return rawContent;
    }


    /**
     * Return an empty list immediatly if the key does not exists.
     *
     * @return a list of Node.
     */
    public List<XMLNode> getChildNodes() {

        // Returns the live list, so changes made to it change this node.
        List<XMLNode> nodeList = nodes.get(DEFAULT_KEY);

        return nodeList == null ? Collections.emptyList() : nodeList;
    }

    /**
     * Returns a new list of the child nodes whose "xmltype" attribute matches the given tag,
     * ignoring case.
     * <p>
     * Return an empty list immediatly if there are no child nodes.
     *
     * @param tag the node name to match.
     * @return a list of child nodes matching the node name.
     */
    public List<XMLNode> getChildNodesByTag(String tag) {

        //TODO: create a CoW list class here
        List<XMLNode> list = new ArrayList<>();
        if (nodes.get(DEFAULT_KEY) != null) {
            list = nodes.get(DEFAULT_KEY);
        }

        List<XMLNode> nodeList = list == null ? Collections.emptyList() : list;
        List<XMLNode> xmlNodes = new ArrayList<>();

        //We keep only the tag matching the tags
        for (XMLNode xmlNode : nodeList) {
            if (tag.equalsIgnoreCase(xmlNode.getAttribute("xmltype"))) {
                xmlNodes.add(xmlNode);
            }
        }

        return xmlNodes;
    }

    /**
     * Returns the 1st found node given a node name. If no node are found, then
     * an empty node is created
     */
    public XMLNode getUniqueChildNodesByTag(String tag) {

        List<XMLNode> childNodesByTag = getChildNodesByTag(tag);

        // A fresh detached node, not EMPTY, so callers can modify it without touching shared
        // state.
        return childNodesByTag.size() == 0 ? new XMLNode() : childNodesByTag.get(0);
    }

    /**
     * Return null imediatly if the key does not exists.
     *
     * @return a list of Node.
     */
    public List<XMLNode> getChildNodes(String key) {

        // Returns the live list, or null rather than an empty list when the key is absent.
        return nodes.get(key);
    }

    public void removeChild(XMLNode xmlNode) {

        List<XMLNode> remove = nodes.get(DEFAULT_KEY);
        remove.remove(xmlNode);
        // An emptied list is dropped so the map keeps no empty entries.
        if (remove.isEmpty()) {
            nodes.remove(DEFAULT_KEY);
        }
    }

    // ===================================================================
    // ===================================================================
    // ===============  Object Standards ===============
    // ===================================================================
    // ===================================================================

    private Map<String, List<XMLNode>> getNodes() {

        if (nodes == EMPTY_NODES) {

            nodes = new TreeMap<>();
        }

        return nodes;
    }

    /**
     * Only the link to the parent is cleared here. The parent's child list still holds this node.
     */
    public void clear() {

        nodes.clear();
        Arrays.fill(attributeKeys, null);
        Arrays.fill(attributeValue, null);

        index = 0;
        parentNode = null;
        rawContent = "";
    }


    @Override
    public String toString() {

        // Children are printed recursively, but the parent is not.
        StringBuilder buff = new StringBuilder();

        buff.append("XMLNODE");
        buff.append(" [");
        buff.append(Arrays.toString(attributeValue));
        buff.append("; ");
        buff.append(Arrays.toString(attributeKeys));
        buff.append("; nodes : ").append(nodes);
        buff.append(" ; ");
        buff.append("content : ").append(rawContent);
        buff.append("]");

        return buff.toString();
    }


    /**
     * parentNode and index are left out, so comparison recurses down through children but never
     * back up.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        XMLNode xmlNode = (XMLNode) o;

        if (!Arrays.equals(attributeKeys, xmlNode.attributeKeys)) return false;
        if (!Arrays.equals(attributeValue, xmlNode.attributeValue)) return false;
        if (!Objects.equals(nodes, xmlNode.nodes)) return false;
        return Objects.equals(rawContent, xmlNode.rawContent);
    }

    /**
     * Uses the same fields as equals, which keeps the two consistent.
     */
    @Override
    public int hashCode() {
        int result = nodes != null ? nodes.hashCode() : 0;
        result = 31 * result + (attributeKeys != null ? Arrays.hashCode(attributeKeys) : 0);
        result = 31 * result + (attributeValue != null ? Arrays.hashCode(attributeValue) : 0);
        result = 31 * result + (rawContent != null ? rawContent.hashCode() : 0);
        return result;
    }
    public boolean hasAttribute(String key) {
        return ApacheBridge.Array.INSTANCE.contains(attributeKeys, key);
    }
}
