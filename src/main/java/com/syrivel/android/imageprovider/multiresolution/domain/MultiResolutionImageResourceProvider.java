/*
 * Answers an ad-image query for one purchased promo. It asks the DAO factory for a DAO, loads
 * every image stored for that promo, and lets the injected resolution resolver pick one of them. A
 * picked image is wrapped in a success result, and a null pick becomes a null-object result, so
 * callers always get a result object rather than null.
 */
package com.syrivel.android.imageprovider.multiresolution.domain;

import com.syrivel.android.imageprovider.singleresolution.domain.ImageResolutionResolver;
import com.syrivel.android.imageprovider.singleresolution.domain.ImageResourceDAO;
import com.syrivel.android.imageprovider.singleresolution.domain.ImageResourceDAOFactory;
import com.syrivel.android.imageprovider.singleresolution.domain.NullImageQueryResult;
import com.syrivel.android.imageprovider.singleresolution.domain.SuccessfullyImageQueryResult;
import com.syrivel.atouch.domain.ad.ImageResourceProvider;
import com.syrivel.atouch.domain.ad.ImageResourceQueryResult;
import com.syrivel.atouch.domain.resource.ImageResource;

import java.util.List;

public class MultiResolutionImageResourceProvider implements ImageResourceProvider {
    private final ImageResourceDAOFactory daoFactory;
    private final ImageResolutionResolver imageResolutionResolver;

    public MultiResolutionImageResourceProvider(ImageResourceDAOFactory daoFactory, ImageResolutionResolver imageResolutionResolver) {
        this.daoFactory = daoFactory;
        this.imageResolutionResolver = imageResolutionResolver;
    }

    /**
     * A new DAO is requested from the factory on every query; none is kept in a field.
     */
    private ImageResourceDAO createImageDAO() {
        return daoFactory.createMultiResolutionDAO();
    }

    private ImageResourceQueryResult resolveImage(List<ImageResource> images) {
        ImageResource imageResource = imageResolutionResolver.resolveBestFileResource(images);
        // A null from the resolver maps to NullImageQueryResult instead of being handed back to
        // the caller.
        return imageResource == null
                ? new NullImageQueryResult()
                : new SuccessfullyImageQueryResult(imageResource);
    }

    @Override
    public ImageResourceQueryResult queryAdImages(String purchasedPromoId) {
        ImageResourceDAO imageDao = createImageDAO();
        List<ImageResource> imageResources = imageDao.retrieveAdImages(purchasedPromoId);

        return resolveImage(imageResources);
    }
}
