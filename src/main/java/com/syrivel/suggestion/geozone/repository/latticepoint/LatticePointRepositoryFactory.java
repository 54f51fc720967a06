/*
 * Builds a lattice point repository rooted at the path from PathUtils and wraps it, with the given
 * context, in the cached repository that the base factory supplies.
 */
package com.syrivel.suggestion.geozone.repository.latticepoint;

import android.content.Context;

import com.syrivel.editionsmanager.utils.PathUtils;
import com.syrivel.suggestion.geozone.repository.AbstractRepositoryFactory;
import com.syrivel.suggestion.geozone.repository.GeoZoneRepository;

public class LatticePointRepositoryFactory extends AbstractRepositoryFactory {

    public GeoZoneRepository newLatticePointRepository(Context context) {
        return newCachedRepository(new LatticePointRepository(PathUtils.INSTANCE.getRootPath()), context);
    }
}
