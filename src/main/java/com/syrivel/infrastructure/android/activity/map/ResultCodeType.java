package com.syrivel.infrastructure.android.activity.map;

/**
 * Which map dialog a saved start/end location belongs to; SaveFindingComponent stores the ordinal
 * and names its preferences after the constant.
 */
public enum ResultCodeType {
    NONE,
    WAY_FINDING_TYPE,
    LOCATION_SEARCH_TYPE
}
