/*
 * Lists the two operating systems, iOS and Android, that actualOS can report.
 */
package com.syrivel.nomad.shared.core

enum class OS {
    iOS,
    Android
}
