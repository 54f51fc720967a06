/*
 * Identifies one navigation-history entry by a page id and an entity id, and compares entries
 * case-insensitively.
 */
package com.syrivel.atouch.infrastructure.android;

public class PageHistory {
    public final String pageId;
    public final String entityId;

    public PageHistory(String pageId, String parameterValue) {
        // Null arguments become empty strings, so equals can call equalsIgnoreCase on both fields
        // without a null check.
        this.entityId = parameterValue == null ? "" : parameterValue;
        this.pageId = pageId == null ? "" : pageId;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PageHistory)) {
            return false;
        }
        PageHistory other = (PageHistory) obj;
        return this.pageId.equalsIgnoreCase(other.pageId) && this.entityId.equalsIgnoreCase(other.entityId);
    }
}
