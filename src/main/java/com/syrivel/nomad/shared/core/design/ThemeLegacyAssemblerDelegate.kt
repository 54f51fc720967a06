/*
 * Requires implementers to expose six theme palettes: background and text as Theme.Palette, and
 * line as Theme.LinePalette, each in primary and secondary form.
 */
package com.syrivel.nomad.shared.core.design

interface ThemeLegacyAssemblerDelegate {

    val backgroundPrimary: Theme.Palette
    val backgroundSecondary: Theme.Palette
    val textPrimary: Theme.Palette
    val textSecondary: Theme.Palette
    val linePrimary: Theme.LinePalette
    val lineSecondary: Theme.LinePalette
}
