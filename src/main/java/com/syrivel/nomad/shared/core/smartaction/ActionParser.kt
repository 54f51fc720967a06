/*
 * Defines a contract for turning a smart-action string into an ActionDefinition, reporting failure
 * through Result.
 */
package com.syrivel.nomad.shared.core.smartaction

interface ActionParser {
    fun parse(smartaction: String): Result<ActionDefinition>
}
