/*
 * Holds tab bar styling read from an XML configuration node. The constructor looks through the
 * children of the node's "items" child. For each child whose type is "slideView", it parses the
 * color, underline and text size attributes through the setters. Missing or empty attributes fall
 * back to edition-wide defaults from EditionPackageResources, which the constructor loads first
 * because the color setters read them. When several slideView items exist the last one wins, and
 * with none the fields keep Java's zero defaults.
 */
package com.syrivel.infrastructure.android.entities;

import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.editionsmanager.data.local.configurations.EditionPackageResources;
import com.syrivel.infrastructure.plist.XMLNode;
import com.syrivel.presentation.utils.ColorParser;

public class TabBarAttributes {

    private int selectedBackgroundColor;
    private boolean selectedTabUnderlineEnabled;
    private int textColor;
    private int selectedTextColor;
    /**
     * Public and can be set directly. The value 0 means no maximum was configured.
     */
    public Float maximumTextSize = 0f;
    private int dividerOrBorderColor;
    private int backgroundColor;

    /**
     * Assigned from the edition resources before any setter runs. A setter called earlier would
     * read these final fields as 0.
     */
    private final int DEFAULT_COLOR;
    private final int DEFAULT_BACKGROUND_COLOR;

    public TabBarAttributes(XMLNode nodeWithTabBar){
        EditionPackageResources resource = EditionPackageResources.Companion.getInstance();
        DEFAULT_COLOR = resource.getActionbarTitleColor();
        DEFAULT_BACKGROUND_COLOR = resource.getTone6();

        XMLNode items = nodeWithTabBar.getUniqueChildNodesByTag("items");
        for(XMLNode node : items.getChildNodes()){
            if(node.getAttribute("type").equals("slideView")){
                setSelectedTabUnderlineEnabled(node.getAttribute("selectedTabUnderlineEnabled"));
                setTextColor(node.getAttribute("textColor"));
                setSelectedTextColor(node.getAttribute("selectedTextColor"));
                setDividerOrBorderColor(node.getAttribute("dividerOrBorderColor"));
                setBackgroundColor(node.getAttribute("backgroundColor"));
                setSelectedBackgroundColor(node.getAttribute("selectedBackgroundColor"));
                setMaximumTextSize(node.getAttribute("maximumTextSize"));
            }
        }
    }

    public boolean isSelectedTabUnderlineEnabled() {
        return selectedTabUnderlineEnabled;
    }

    private void setSelectedTabUnderlineEnabled(String selectedTabUnderlineEnabled) {
        // Only the text "true", in any letter case, enables the underline. Null, empty or any
        // other text disables it.
        this.selectedTabUnderlineEnabled = StringUtils.isNotNullAndNotEmpty(selectedTabUnderlineEnabled) && selectedTabUnderlineEnabled.equalsIgnoreCase("true");
    }

    public int getDividerOrBorderColor() {
        return dividerOrBorderColor;
    }

    private void setDividerOrBorderColor(String dividerOrBorderColor) {
        if(StringUtils.isNullOrEmpty(dividerOrBorderColor)){
            this.dividerOrBorderColor = DEFAULT_COLOR;
            return;
        }
        this.dividerOrBorderColor = ColorParser.parseColor(dividerOrBorderColor);
    }

    public int getSelectedBackgroundColor() {
        return selectedBackgroundColor;
    }

    /**
     * Falls back to DEFAULT_COLOR, not DEFAULT_BACKGROUND_COLOR, when the attribute is missing or
     * empty.
     */
    private void setSelectedBackgroundColor(String selectedBackgroundColor) {
        if(StringUtils.isNullOrEmpty(selectedBackgroundColor)){
            this.selectedBackgroundColor = DEFAULT_COLOR;
            return;
        }
        this.selectedBackgroundColor = ColorParser.parseColor(selectedBackgroundColor);
    }

    /**
     * Missing or empty text gives 0. Float.parseFloat throws NumberFormatException for non-numeric
     * text such as "large".
     */
    private void setMaximumTextSize(String maximumTextSize) {
        if(StringUtils.isNullOrEmpty(maximumTextSize))
            this.maximumTextSize = 0f;
        else
            this.maximumTextSize = Float.parseFloat(maximumTextSize);
    }

    public int getSelectedTextColor() {
        return selectedTextColor;
    }

    private void setSelectedTextColor(String selectedTextColor) {
        if(StringUtils.isNullOrEmpty(selectedTextColor)){
            this.selectedTextColor = DEFAULT_COLOR;
            return;
        }
        this.selectedTextColor = ColorParser.parseColor(selectedTextColor);
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Public, so callers can reassign the color after construction. Missing or empty input
     * restores DEFAULT_BACKGROUND_COLOR.
     */
    public void setBackgroundColor(String backgroundColor) {
        if(StringUtils.isNullOrEmpty(backgroundColor)){
            this.backgroundColor = DEFAULT_BACKGROUND_COLOR;
            return;
        }
        this.backgroundColor = ColorParser.parseColor(backgroundColor);
    }

    public int getTextColor() {
        return textColor;
    }


    /**
     * Also public. Missing or empty text yields DEFAULT_COLOR; otherwise ColorParser decides the
     * integer color.
     */
    public void setTextColor(String textColor) {
        if(StringUtils.isNullOrEmpty(textColor)){
            this.textColor = DEFAULT_COLOR;
            return;
        }
        this.textColor = ColorParser.parseColor(textColor);
    }
}
