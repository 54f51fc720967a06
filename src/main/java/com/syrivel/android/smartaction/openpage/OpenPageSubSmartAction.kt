/*
 * Lists the detail screens an open-page smart action can target, each with its own action code
 * string.
 */
package com.syrivel.android.smartaction.openpage

enum class OpenPageSubSmartAction(val actionCode: String) {
    ARTICLE("articleDetail"),
    DEAL("dealDetail"),
    EXHIBITOR("exhibitorDetail"),
    HANDOUT("handoutDetail"),
    MAP("mapPortrait"),
    PRODUCT("productDetail"),
    SCAN("userDataDetail"),
    SESSION("sessionDetail"),
    SHOW_SPECIAL("showSpecialDetail"),
    SPEAKER("speakerDetail");
}
