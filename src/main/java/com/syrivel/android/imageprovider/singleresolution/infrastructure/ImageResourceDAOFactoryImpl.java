/*
 * Default DAO factory. Each call returns a new MultiResolutionImageResourceDAO, which reads image
 * rows through the current-edition SQL queries.
 */
package com.syrivel.android.imageprovider.singleresolution.infrastructure;

import com.syrivel.android.imageprovider.singleresolution.domain.ImageResourceDAO;
import com.syrivel.android.imageprovider.singleresolution.domain.ImageResourceDAOFactory;

public class ImageResourceDAOFactoryImpl implements ImageResourceDAOFactory {
    /**
     * @return MultiResolutionImageResourceDAO
     */
    @Override
    public ImageResourceDAO createMultiResolutionDAO() {
        return new MultiResolutionImageResourceDAO();
    }
}
