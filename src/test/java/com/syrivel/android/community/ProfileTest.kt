package com.syrivel.android.community

import android.content.Intent
import com.syrivel.android.community.profile.ProfileActivity
import com.syrivel.android.messaging.conversation.ConversationActivity
import com.syrivel.app.ScreenTexts
import com.syrivel.app.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * An attendee's profile (participantDetail/<id>), signed in: the backend's name and job, and the profile's tabs;
 * its Contact tab shows a social link by its network and opens it; its Connections tab lists the attendees;
 * Connected opens the direct conversation.
 */
class ProfileTest : SignedInCommunityTest() {

    @Test
    fun profileShowsTheAttendeeAndItsTabs() {
        signIn()
        val grace = addGrace()
        grace.socialUrls.add("https://www.linkedin.com/in/grace")
        backend.community.connect(grace.id, me, "ACCEPTED")
        addAda()

        val profile = openLink("demo://participantDetail/${grace.id}")
        assertTrue(profile is ProfileActivity)
        assertShows(profile, "Grace Hopper", "Admiral • Navy", "About", "Contact", "Connections")

        assertTrue(ScreenTexts.tap(profile, "Contact"))
        assertTrue(waitFor { ScreenTexts.tap(profile, "LinkedIn").takeIf { it } } == true)
        assertEquals(Intent.ACTION_VIEW to "https://www.linkedin.com/in/grace", shadowOf(profile).nextStartedActivity.let { it.action to it.dataString })

        // the Connections tab lists the attendees with a search field, not the empty placeholder
        assertTrue(ScreenTexts.tap(profile, "Connections"))
        assertShows(profile, "Search")
        ScreenTexts.type(profile, "Lovelace")
        assertShows(profile, "Ada Lovelace")
        assertFalse(ScreenTexts.texts(profile).contains("Nothing to show yet."))

        val conversation = open { ScreenTexts.tap(profile, "Connected") }
        assertTrue(conversation.toString(), conversation is ConversationActivity)
    }
}
