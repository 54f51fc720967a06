/*
 * Names the screens of the edition selection flow, one constant per screen.
 */
package com.syrivel.container.presentation.editiondetail

enum class EditionSelectionScreens {
    MainListing,
    Tools,
    Preferences,
    Details,
    BranchListSelection
}
