/*
 * Data-access contract that loads the stored image variants of a purchased promo or of a marker.
 */
package com.syrivel.android.imageprovider.singleresolution.domain;

import com.syrivel.atouch.domain.resource.ImageResource;

import java.util.List;

public interface ImageResourceDAO {
    List<ImageResource> retrieveAdImages(String purchasedPromoID);

    List<ImageResource> retrieveMarkerImages(int markerId);
}
