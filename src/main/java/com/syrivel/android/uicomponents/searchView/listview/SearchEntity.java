/*
 * Holds one search result, filled either from the current row of a database cursor or from
 * explicit values, and tagged with the entity type it was searched as. The cursor constructor
 * reads columns by name (id, name, description, booth_id and two file-resource columns), and
 * getLogoPath later joins the two file-resource values into one relative logo path, or returns
 * null when either is missing.
 */
package com.syrivel.android.uicomponents.searchView.listview;

import android.database.Cursor;
import android.text.TextUtils;

import com.syrivel.android.uicomponents.searchView.SearchSelectorOptions;
import com.syrivel.database.utils.SQLiteUtils;

public class SearchEntity {
    private String id;
    private String name;
    private String description;
    private String boothId;
    private SearchSelectorOptions.SearchObjectOfInterest entityType;
    private static final String FILE_RESOURCE_FILENAME_FULL = "file_resource_filename_full";
    private static final String FILE_RESOURCE_FULL_PATH = "file_resource_full_path";
    private String logoFileName;
    private String logoFilePath;

    /**
     * Reads from whichever row the cursor is currently on, so the caller must move it to a valid
     * row first and remains responsible for closing it.
     */
    public SearchEntity(Cursor cursor, SearchSelectorOptions.SearchObjectOfInterest entityType) {
        id = SQLiteUtils.INSTANCE.getStringFromFieldName(cursor, "id");
        name = SQLiteUtils.INSTANCE.getStringFromFieldName(cursor, "name");
        description = SQLiteUtils.INSTANCE.getStringFromFieldName(cursor, "description");
        boothId = SQLiteUtils.INSTANCE.getStringFromFieldName(cursor, "booth_id");
        logoFileName = SQLiteUtils.INSTANCE.getStringFromFieldName(cursor, FILE_RESOURCE_FILENAME_FULL);
        logoFilePath = SQLiteUtils.INSTANCE.getStringFromFieldName(cursor, FILE_RESOURCE_FULL_PATH);
        this.entityType = entityType;
    }

    public SearchEntity(){}

    /**
     * Uses the given name as both name and description and sets empty logo fields, so getLogoPath
     * returns null for entities built this way.
     */
    public SearchEntity(String id, String exhibitorName, String boothId, SearchSelectorOptions.SearchObjectOfInterest entityType) {
        this.id = id;
        this.name = exhibitorName;
        this.description = exhibitorName;
        this.boothId = boothId;
        this.logoFileName = "";
        this.logoFilePath = "";
        this.entityType = entityType;
    }

    //region Gets/Sets

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBoothId() {
        return boothId;
    }

    public SearchSelectorOptions.SearchObjectOfInterest getEntityType() {
        return entityType;
    }

    public String getLogoPath() {
        if (TextUtils.isEmpty(this.logoFileName) || TextUtils.isEmpty(this.logoFilePath)) {
            return null;
        }
        // Plain concatenation with no separator added, e.g. path "logos/" and file "a.png" give
        // "logos/a.png", so the path value must carry its own trailing slash.
        return logoFilePath + logoFileName;
    }

    //endregion



}
