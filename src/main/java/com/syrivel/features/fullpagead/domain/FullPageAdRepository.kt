/*
 * Runs synchronous lookups of full-page ads by code, category or exhibitor. Each blocks the
 * calling thread with runBlocking until the matching FullPageAdDao query returns its list.
 */
package com.syrivel.features.fullpagead.domain

import com.syrivel.features.fullpagead.data.FullPageAdDao
import com.syrivel.features.fullpagead.data.model.FullPageAd
import kotlinx.coroutines.runBlocking

object FullPageAdRepository {

    fun getFromCode(code: String): List<FullPageAd> = runBlocking {
        FullPageAdDao.findFullPageAdsFromCode(code)
    }

    fun getFromCategory(category: String): List<FullPageAd> = runBlocking {
        FullPageAdDao.findFullPageAdsFromCategory(category)
    }

    fun getFromExhibitor(exhibitor: String): List<FullPageAd> = runBlocking {
        FullPageAdDao.findFullPageAdsFromExhibitor(exhibitor)
    }
}
