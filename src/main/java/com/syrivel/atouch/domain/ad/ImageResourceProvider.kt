/*
 * Looks up ad images by purchased promo ID and returns a query result.
 */
package com.syrivel.atouch.domain.ad

interface ImageResourceProvider {
    fun queryAdImages(purchasedPromoID: String): ImageResourceQueryResult
}
