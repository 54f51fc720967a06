/*
 * Makes the given edition current through the initialize use case, skipping the work when it
 * already is. When a different edition is active, smart-action receiver state is reset before
 * initialising.
 */
package com.syrivel.container.domain.editionmanagement

import com.syrivel.common.edition.EditionValues
import com.syrivel.common.edition.model.EditionParameters
import com.syrivel.container.data.utils.SmartActionReceiverUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent

class SwitchEditionUseCase(
    private val initializeEditionUseCase: InitializeEditionUseCase,
): KoinComponent {

    /**
     * Always returns true; the Boolean does not tell callers whether initialisation actually ran.
     */
    suspend operator fun invoke(edition: EditionParameters): Boolean {
        return withContext(Dispatchers.IO) {
            if (!EditionValues.hasCurrentEdition()) {
                initializeEditionUseCase(edition)
            } else if (EditionValues.editionCode != edition.editionCode) {
                SmartActionReceiverUtils.reset()
                initializeEditionUseCase(edition)
            }
            true
        }
    }

}
