/*
 * Koin module that includes editionsManagerModule and, for each edition package scope instance,
 * registers one lazily created EditionParameters, EditionPackageResources and AppDriverPages.
 */
package com.syrivel.data.local

import com.syrivel.common.di.KoinScopes
import com.syrivel.common.edition.model.EditionParameters
import com.syrivel.container.data.local.edition.EditionTrackingRepository
import com.syrivel.container.editionsManagerModule
import com.syrivel.editionsmanager.data.local.configurations.EditionPackageResources
import com.syrivel.features.appdriver.data.xml.AppDriverPages

import org.koin.dsl.module

/**
 * Koin dependency injection module responsible for
 * providing objects from the Edition Manager.
 */
val editionModule = module {
    includes(editionsManagerModule)

    scope(KoinScopes.EDITION_PACKAGE_SCOPE_QUALIFIER) {
        scoped<EditionParameters> {
            // This is resolved on the first request within the scope. If no edition is active by
            // then, !! throws NullPointerException, so the scope must be used only after an
            // edition is active.
            get<EditionTrackingRepository>().getActiveEditionSync()!!
        }
        scoped {
            EditionPackageResources()
        }
        scoped {
            AppDriverPages()
        }
    }
}
