package com.syrivel.android.community

import com.syrivel.android.community.profile.ProfileActivity
import org.junit.Assert.assertTrue
import org.junit.Test

/** An attendee's profile (participantDetail/<id>), signed in: the backend's name and job, and the profile's tabs. */
class ProfileTest : SignedInCommunityTest() {

    @Test
    fun profileShowsTheAttendeeAndItsTabs() {
        signIn()
        val grace = backend.accounts.addAccount("grace", "Grace", "Hopper", "grace@example.org", "Admiral", "Navy")

        val profile = openLink("demo://participantDetail/${grace.id}")
        assertTrue(profile is ProfileActivity)
        assertShows(profile, "Grace Hopper", "Admiral • Navy", "About", "Contact", "Connections")
    }
}
