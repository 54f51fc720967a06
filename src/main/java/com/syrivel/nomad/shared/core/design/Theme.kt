/*
 * Holds a serializable color theme in three role groups (background, lines, text), each with six
 * roles: critical, neutral, primary, secondary, success and warning. Every role maps to a palette
 * of hex color strings. Default values come from the companion objects of Palette and LinePalette.
 * As a result, Theme() or a decode with missing keys fills each gap from those presets.
 * Theme.default is a ready-made instance built entirely from the defaults.
 */
package com.syrivel.nomad.shared.core.design

import kotlinx.serialization.Serializable

/**
 * With kotlinx.serialization, properties that have defaults are optional when decoding, so an
 * empty object decodes to the full default theme.
 */
@Serializable
data class Theme(
    val colors: Colors = Colors()
){

    /**
     * Each group defaults independently, so overriding only text leaves background and lines at
     * their presets.
     */
    @Serializable
    data class Colors(
        val background: Background = Background(),
        val lines: Lines = Lines(),
        val text: Text = Text()
    )

    /**
     * Each role's default is read from Palette.defaultBackground. A partial override, for example
     * only critical, keeps the other five preset palettes.
     */
    @Serializable
    data class Background(
        val critical: Palette = Palette.defaultBackground.critical,
        val neutral: Palette = Palette.defaultBackground.neutral,
        val primary: Palette = Palette.defaultBackground.primary,
        val secondary: Palette = Palette.defaultBackground.secondary,
        val success: Palette = Palette.defaultBackground.success,
        val warning: Palette = Palette.defaultBackground.warning
    )

    /**
     * Role defaults come from LinePalette.defaultLine, which uses the two-shade LinePalette rather
     * than Palette.
     */
    @Serializable
    data class Lines(
        val critical: LinePalette = LinePalette.defaultLine.critical,
        val neutral: LinePalette = LinePalette.defaultLine.neutral,
        val primary: LinePalette = LinePalette.defaultLine.primary,
        val secondary: LinePalette = LinePalette.defaultLine.secondary,
        val success: LinePalette = LinePalette.defaultLine.success,
        val warning: LinePalette = LinePalette.defaultLine.warning
    )

    /**
     * Role defaults come from Palette.defaultText. Text shares the Palette type with Background,
     * but its preset values differ.
     */
    @Serializable
    data class Text(
        val critical: Palette = Palette.defaultText.critical,
        val neutral: Palette = Palette.defaultText.neutral,
        val primary: Palette = Palette.defaultText.primary,
        val secondary: Palette = Palette.defaultText.secondary,
        val success: Palette = Palette.defaultText.success,
        val warning: Palette = Palette.defaultText.warning
    )

    /**
     * None of the three shades has a default, so a decoded Palette object must supply dark, light
     * and medium.
     */
    @Serializable
    data class Palette (
        val dark: String,
        val light: String,
        val medium: String
    ){
        companion object {
            /**
             * Every argument is passed explicitly. The Text defaults read this very property, so
             * omitting one while the companion is still initializing would read it before
             * assignment.
             */
            val defaultText = Text(
                critical = Palette(
                    dark = "#7D1F25FF",
                    light = "#FAA7ACFF",
                    medium = "#D82A35FF"
                ),
                neutral = Palette(
                    dark = "#101828FF",
                    light = "#D0D5DDFF",
                    medium = "#475467FF"
                ),
                primary = Palette(
                    dark = "#20418FFF",
                    light = "#97CEFFFF",
                    medium = "#3B72FFFF"
                ),
                secondary = Palette(
                    dark = "#2C0076FF",
                    light = "#BEA6FFFF",
                    medium = "#7916FFFF"
                ),
                success = Palette(
                    dark = "#005543FF",
                    light = "#63F2C2FF",
                    medium = "#00A478FF"
                ),
                warning = Palette(
                    dark = "#7C370BFF",
                    light = "#FFDD46FF",
                    medium = "#E27F00FF"
                )
            )

            /**
             * The dark and medium shades match defaultText apart from letter case, except for
             * secondary medium. The light shades differ in every role.
             */
            val defaultBackground = Background(
                critical = Palette(
                    dark = "#7D1F25FF",
                    light = "#FEF2F3FF",
                    medium = "#D82A35FF"
                ),
                neutral = Palette(
                    dark = "#101828FF",
                    light = "#F9FAFBFF",
                    medium = "#475467FF"
                ),
                primary = Palette(
                    dark = "#20418FFF",
                    light = "#EBF8FFFF",
                    medium = "#3B72FFFF"
                ),
                secondary = Palette(
                    dark = "#2C0076FF",
                    light = "#F3F1FFFF",
                    medium = "#843DFFFF"
                ),
                success = Palette(
                    dark = "#005543FF",
                    light = "#eafff6FF",
                    medium = "#00a478FF"
                ),
                warning = Palette(
                    dark = "#7C370BFF",
                    light = "#FFFDEAFF",
                    medium = "#E27F00FF"
                )
            )
        }
    }

    /**
     * Line palettes carry only dark and light shades, with no medium, and both are required when
     * decoding.
     */
    @Serializable
    data class LinePalette(
        val dark: String,
        val light: String
    ){
        companion object {
            /**
             * All six roles are given explicitly, for the same initialization-order reason as
             * defaultText.
             */
            val defaultLine = Lines(
                critical = LinePalette(
                    dark = "#F5747CFF",
                    light = "#FDCBCEFF"
                ),
                neutral = LinePalette(
                    dark = "#98A2B3FF",
                    light = "#EAECF0FF"
                ),
                primary = LinePalette(
                    dark = "#6EADFFFF",
                    light = "#BEE3FFFF"
                ),
                secondary = LinePalette(
                    dark = "#9F75FFFF",
                    light = "#D9CEFFFF"
                ),
                success = LinePalette(
                    dark = "#25E2A9FF",
                    light = "#A0FAD7FF"
                ),
                warning = LinePalette(
                    dark = "#FFCA1BFF",
                    light = "#FFED85FF"
                )
            )
        }
    }

    /**
     * Building this instance goes through Colors(), which first touches the Palette and
     * LinePalette companions and so initializes their presets.
     */
    companion object {
        // Default theme instance
        val default = Theme()
    }
}
