package com.syrivel.common.edition.model

import java.io.Serializable

/**
 * Identifies an edition.
 *
 * @property editionCode The code that represents the edition.
 * @property branch The branch that represents the software version.
 */
data class EditionParameters(
  val editionCode: String,
  val branch: String
) : Serializable {
  /**
   * Returns the full name of the edition, consisting of the edition code and branch.
   * It combines the edition code with the branch, replacing any forward slashes in the branch with dashes.
   *
   * @return A formatted string representing the full edition name.
   */
  val fullName: String
    get() = editionCode + "-" + branch.replace("/", "-")

  companion object {
    // A fixed serial version keeps stored instances readable while the fields stay unchanged.
    const val serialVersionUID: Long = 1L
  }
}
