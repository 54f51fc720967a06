/*
 * Derives per-component colour sets from a Theme by picking entries out of theme.colors, so each
 * widget reads its colours from one place. loginWidget and navigationBar are stored when a
 * Blueprints is created, while actionButton and tabBar use getters that build a new blueprint on
 * each access.
 */
package com.syrivel.nomad.shared.core.design

data class Blueprints(val theme: Theme) {

    /**
     * Stored property: its colours are read once, when this Blueprints is constructed.
     */
    val loginWidget = LoginWidgetBluePrint(
        backgroundColor = theme.colors.background.primary.dark,
        tintColor = theme.colors.text.neutral.light
    )

    data class LoginWidgetBluePrint(val backgroundColor: String, val tintColor: String)

    /**
     * Uses the same type and the same two colours as loginWidget.
     */
    val navigationBar = LoginWidgetBluePrint(
        backgroundColor = theme.colors.background.primary.dark,
        tintColor = theme.colors.text.neutral.light
    )

    data class ButtonBlueprint(val backgroundColor: String, val tintColor: String)

    /**
     * The getter builds a new ButtonBlueprint on every access, reading the theme colours at that
     * moment.
     */
    val actionButton get() = ButtonBlueprint(
        backgroundColor = theme.colors.background.primary.medium,
        tintColor = theme.colors.text.neutral.light
    )

    data class TabBarBluePrint(val backgroundColor: String, val tintColor: String, val selectedTintColor: String)

    val tabBar get() = TabBarBluePrint(
        backgroundColor = theme.colors.background.primary.dark,
        tintColor = theme.colors.text.neutral.light,
        selectedTintColor = theme.colors.text.secondary.light
    )

}
