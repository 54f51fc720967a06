/*
 * Looks up an edition through the injected container repository by code and the branch's
 * githubBranch, and returns the package list of its first branch.
 */
package com.syrivel.container.domain.editionmanagement

import com.syrivel.container.data.local.container.ContainerRepository
import com.syrivel.editionsmanager.data.remote.Branch
import com.syrivel.editionsmanager.data.remote.Edition
import com.syrivel.editionsmanager.data.remote.Package
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class FetchEditionPackagesUseCase : KoinComponent {
    private val container: ContainerRepository by inject()

    suspend fun fetchEditionPackages(editionCode: String, branch: Branch): List<Package>? {
        val edition: Edition? = container.getEditionAsync(editionCode, branch.githubBranch)
        // Null when the edition, its branch list or that branch's packages are null.
        return edition?.branches?.get(0)?.packages
    }
}
