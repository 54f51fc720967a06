/*
 * Registers the edition-management dependency graph with Koin, each entry as a single instance
 * shared by every consumer. Local and remote data sources are built directly, and repositories and
 * use cases come from constructor references whose parameters Koin fills from other registered
 * definitions. Koin resolves these lazily, so the order of declarations here does not matter.
 */
package com.syrivel.container

import com.syrivel.container.data.local.container.ContainerRepository
import com.syrivel.container.data.local.edition.DatabaseProvider
import com.syrivel.container.data.local.edition.EditionTrackingDataSource
import com.syrivel.container.data.local.edition.EditionTrackingRepository
import com.syrivel.container.data.remote.EditionRemoteRepository
import com.syrivel.container.data.local.sharedpreferences.EditionPreferences
import com.syrivel.container.domain.editionmanagement.DeleteEditionUseCase
import com.syrivel.container.domain.editionmanagement.DownloadEditionThumbnailsUseCase
import com.syrivel.container.domain.editionmanagement.DownloadEditionUseCase
import com.syrivel.container.domain.editionmanagement.FetchEditionPackagesUseCase
import com.syrivel.container.domain.editionmanagement.InitializeEditionUseCase
import com.syrivel.container.domain.editionmanagement.InstallEditionUseCase
import com.syrivel.container.domain.editionmanagement.SwitchEditionUseCase
import com.syrivel.container.domain.editionmanagement.UpdateEditionUseCase
import com.syrivel.database.DatabaseRepository
import com.syrivel.editionsmanager.data.local.LocalStorageManager
import com.syrivel.editionsmanager.data.local.container.ContainerLocalDataSource
import com.syrivel.editionsmanager.data.local.packages.PackageDataSource
import com.syrivel.editionsmanager.data.local.packages.PackageRepository
import com.syrivel.editionsmanager.data.remote.ContainerRemoteDataSource
import com.syrivel.editionsmanager.data.remote.EditionRemoteDataSource

import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

val editionsManagerModule = module {
    // Data sources (local)
    single { PackageDataSource() }
    single { ContainerLocalDataSource() }

    // Data sources
    single { ContainerRemoteDataSource() }
    // Built with no arguments, so any configuration must come from inside these classes rather
    // than from Koin.
    single { LocalStorageManager() }
    single { EditionRemoteDataSource() }

    // Data sources (local)
    single { EditionTrackingDataSource(DatabaseProvider.editionsTrackingDatabase) }

    // Repositories
    singleOf(::PackageRepository)
    // singleOf resolves each constructor parameter by type. A type with no registered definition
    // fails only when this singleton is first requested.
    singleOf(::ContainerRepository)
    singleOf(::EditionTrackingRepository)
    singleOf(::EditionRemoteRepository)

    // Use cases (domain)
    single { DeleteEditionUseCase(get(), DatabaseRepository, EditionPreferences) }
    // Use cases share the repository singletons above, so state held in a repository is seen by
    // all of them.
    singleOf(::DownloadEditionThumbnailsUseCase)
    singleOf(::DownloadEditionUseCase)
    singleOf(::InstallEditionUseCase)
    singleOf(::InitializeEditionUseCase)
    singleOf(::SwitchEditionUseCase)
    singleOf(::UpdateEditionUseCase)
    singleOf(::FetchEditionPackagesUseCase)
}
