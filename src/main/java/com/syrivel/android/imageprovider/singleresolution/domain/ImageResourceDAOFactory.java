/*
 * Creates the DAO that the image provider uses for each query.
 */
package com.syrivel.android.imageprovider.singleresolution.domain;

public interface ImageResourceDAOFactory {
    ImageResourceDAO createMultiResolutionDAO();
}
