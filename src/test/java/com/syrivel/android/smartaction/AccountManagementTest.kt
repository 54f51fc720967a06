package com.syrivel.android.smartaction

import android.content.DialogInterface
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.syrivel.android.R
import com.syrivel.app.waitFor
import com.syrivel.container.BackendAppTest
import com.syrivel.features.login.data.local.UserLocalDataSource
import com.syrivel.sharedpreferences.repository.LoginPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The signed-in user's account: e-mail validation (verifyUserEmail, the link of the validation mail) and
 * deletion (deleteUserAndLogout: once confirmed, the backend deletes the account and the app signs out).
 */
class AccountManagementTest : BackendAppTest() {

    @Test
    fun emailValidationAndDeletionReachTheAccount() {
        val home = startSignedIn()
        val user = UserLocalDataSource.getLoggedUserId()!!
        // the mail's link carries the community's token for the pending change of address
        backend.community.addEmailToken("tok42", user, "new.address@example.org")
        processUriForSmartAction(home, Uri.parse("demo://verifyUserEmail?id=tok42&login_provider_id=1&community_token=c1"))
        assertEquals("new.address@example.org", waitFor { backend.accounts.byId(user)?.email?.takeIf { it.startsWith("new") } })
        // a second mail: its token has capitals, and its link names the provider before the id
        backend.community.addEmailToken("TokB7", user, "second.address@example.org")
        processUriForSmartAction(home, Uri.parse("demo://verifyUserEmail?login_provider_id=1&id=TokB7&community_token=c1"))
        assertEquals("second.address@example.org", waitFor { backend.accounts.byId(user)?.email?.takeIf { it.startsWith("second") } })

        processUriForSmartAction(home, Uri.parse("demo://deleteUserAndLogout"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Delete", dialog.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(false, waitFor { LoginPreferences.isLogged.takeIf { !it } })
        assertNull(backend.accounts.byId(user))
        // once the clear-data sync has run, the dialog tells so
        runEnqueuedWork(userDataSyncJob)
        assertEquals("Your account has been deleted.", dialog.findViewById<TextView>(R.id.account_deletion_message)!!.text.toString())
    }
}
