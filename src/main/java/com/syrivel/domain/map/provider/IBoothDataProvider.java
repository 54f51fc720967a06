package com.syrivel.domain.map.provider;

import com.syrivel.domain.entity.Booth;

/**
 * Booth lookups of the show database.
 */
public interface IBoothDataProvider {
    /**
     * Null when no booth has this foreign id.
     */
    Booth getBoothByForeignID(String foreignID);

    /**
     * Null when no booth has this database id.
     */
    Booth getBoothByID(String id);

    /**
     * Booths of the exhibitors the user shortlisted.
     */
    Iterable<Booth> getAllFavoriteBooth();
}
