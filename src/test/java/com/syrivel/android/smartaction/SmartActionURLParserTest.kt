/*
 * Calls the parser directly and checks the action name, the main parameter and the optional query
 * map it returns.
 */
package com.syrivel.android.smartaction

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** How a smart-action link splits into action, main parameter and optional query. */
class SmartActionURLParserTest {

    @Test
    fun pathFormKeepsTheFirstTwoSegmentsAndLowercasesQueryKeys() {
        val url = SmartActionURLParser.createSmartActionURL("file:///android_asset/addToNote/42?Type=session&x")!!
        assertEquals("addToNote", url.smartActionName)
        assertEquals("42", url.params.main)
        // Keys are lowercased, so "Type" becomes "type"; a bare value without a key, "x", gets the
        // generated key "__id1".
        assertEquals(mapOf("type" to "session", "__id1" to "x"), url.params.optional)
    }

    @Test
    fun queryFormWithoutSlashHasNoMainParameter() {
        val url = SmartActionURLParser.createSmartActionURL("addToNote?42")!!
        assertEquals("addToNote", url.smartActionName)
        // Without a slash the main parameter is the empty string, not null.
        assertEquals("", url.params.main)
        assertEquals(mapOf("__id1" to "42"), url.params.optional)
    }

    @Test
    fun onlySlashesGiveNoAction() {
        assertNull(SmartActionURLParser.createSmartActionURL("///"))
    }
}
