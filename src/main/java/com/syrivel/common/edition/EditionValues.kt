package com.syrivel.common.edition

import com.syrivel.common.edition.model.EditionParameters
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber

object EditionValues {
  /**
   * This property specify current edition.
   * If current edition is null, current edition is not available.
   */
  var currentEdition: EditionParameters? = null
    set(value) {
      field = value
      // Keeps the flow in step with the property. StateFlow does not emit when the new value
      // equals the current one.
      _currentEditionFlow.value = value
    }

  // Backing MutableStateFlow and exposing it as StateFlow
  private val _currentEditionFlow = MutableStateFlow(currentEdition)
  /**
   * Read-only view. Updates go only through the currentEdition setter.
   */
  val currentEditionFlow: StateFlow<EditionParameters?> = _currentEditionFlow.asStateFlow()

  fun hasCurrentEdition() = !(currentEdition == null)

  /**
   * Returns the full name of the current edition, consisting of the edition code and branch.
   * If there is no current edition, it returns an empty string.
   *
   * @return A formatted string representing the full edition name or an empty string if there is no current edition.
   */
  val fullName: String
    get() = currentEdition?.fullName ?: ""

  /**
   * Returns the edition code as a String.
   * If currentEdition is null, it logs a warning and returns an empty string.
   */
  val editionCode: String
    get() = currentEdition?.editionCode ?: run {
      // Logs instead of throwing, so callers get an empty code and must handle it.
      Timber.w("Invalid access to editionCode with no current edition")
      ""
    }
}
