package com.syrivel.nomad.shared.core.smartaction

interface ActionParser {
    /**
     * Returns Any, so callers must check the result's type before use.
     */
    fun parse_IoAF18A(smartaction: String): Any
}
