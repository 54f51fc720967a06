/*
 * Deletes the logged-in user's account after confirmation in a dialog, then logs out and clears
 * local data. execute checks the login, edition code, JWT and current activity, then shows the
 * dialog; confirming locks it into a loading state and calls deleteAndLogout. On success the job
 * subscribes to the event bus and launches a clear-data sync, whose matching finish event switches
 * the dialog to a success state; on failure updateForFailedDeletion shows an error. The binding,
 * dialog and sync ID are instance state shared by these steps, so one instance drives one dialog.
 */
package com.syrivel.android.smartaction.job

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.Button

import androidx.appcompat.app.AlertDialog

import com.syrivel.android.R
import com.syrivel.android.databinding.AccountDeletionDialogBinding
import com.syrivel.android.smartaction.SmartActionJob
import com.syrivel.atouch.infrastructure.android.DialogBuilderFactory
import com.syrivel.atouch.infrastructure.android.StackManager
import com.syrivel.atouch.infrastructure.android.application.event.BaseEventBus
import com.syrivel.atouch.infrastructure.android.application.event.OnUserDataSyncFinishedEvent
import com.syrivel.common.edition.EditionValues
import com.syrivel.common.util.CoroutineHelper
import com.syrivel.features.accounts.AccountManagementRepository
import com.syrivel.features.login.data.local.UserLocalDataSource
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory
import com.syrivel.atouch.plugin.login.LoginComponent
import com.syrivel.atouch.plugin.login.PushPreLogoutTask
import com.syrivel.presentation.extensions.setGone
import com.syrivel.presentation.extensions.setVisible
import com.syrivel.sharedpreferences.repository.LoginPreferences
import com.syrivel.userdatasync.UserDataSyncLauncher
import com.squareup.otto.Subscribe

import java.util.UUID

import timber.log.Timber

class DeleteAccountAndLogoutSmartActionJob : SmartActionJob {
    /**
     * Inflated in execute before the dialog is built; buildDialog throws if it is still null.
     */
    private var binding: AccountDeletionDialogBinding? = null
    private var dialog: AlertDialog? = null

    /**
     * Looked up from the dialog on each access, so these stay null until the dialog has been
     * created and shown.
     */
    private val positiveButton: Button?
        get() = dialog?.getButton(DialogInterface.BUTTON_POSITIVE)

    private val negativeButton: Button?
        get() = dialog?.getButton(DialogInterface.BUTTON_NEGATIVE)

    /**
     * ID of the clear-data sync launched after deletion; sync-finished events with any other ID
     * are ignored.
     */
    private var logoutSyncUid: UUID? = null

    override fun execute(context: Context, extras: Bundle) = execute(context)

    override fun execute(context: Context) {
        try {
            // Each failed precondition throws IllegalStateException, which the catch below only
            // logs, so no dialog appears.
            if (!UserLocalDataSource.isUserLogged()) throw IllegalStateException("No user logged in.")
            // takeUnless rejects both null and empty edition codes.
            val editionCode =
                EditionValues.currentEdition?.editionCode.takeUnless { it.isNullOrEmpty() }
                    ?: throw IllegalStateException("Edition code is null or missing")
            val jwt =
                LoginPreferences.token.takeUnless { it.isEmpty() }
                    ?: throw IllegalStateException("Current JWT is empty.")
            val currentActivity =
                StackManager.currentActivity
                    ?: throw IllegalStateException("No available context to present deletion UI.")
            // Must run before buildDialog, which reads binding.root for the dialog view.
            binding = AccountDeletionDialogBinding.inflate(currentActivity.layoutInflater)
            // The dialog is shown before listeners are set because its buttons only exist
            // afterwards. A listener set directly on a button also replaces the default
            // dismiss-on-click.
            dialog = buildDialog(currentActivity).create().apply { show() }
            positiveButton?.setOnClickListener {
                // Locking cancel and both buttons keeps the user from dismissing or confirming
                // again while deletion runs.
                dialog?.setCancelable(false)
                positiveButton?.isEnabled = false
                negativeButton?.isEnabled = false
                binding?.run {
                    accountDeletionMessage.setGone()
                    acccountDeletionLoadingIndicator.setVisible()
                }
                deleteAndLogout(currentActivity, editionCode, jwt)
            }
            negativeButton?.setOnClickListener { dialog?.dismiss() }
        } catch (e: IllegalStateException) {
            Timber.e(e, "Unable to delete user account.")
        }
    }

    private fun buildDialog(activity: Activity): AlertDialog.Builder =
        DialogBuilderFactory.newAlertDialogBuilder(
            activity,
            R.style.ThemeOverlay_Summit_MaterialAlertDialog_Critical
        )
            .setTitle(R.string.account_delete_title)
            .setView(
                binding?.root
                    ?: throw IllegalStateException("Unable to create dialog, binding is null")
            )
            .setPositiveButton(R.string.account_delete_confirm_button, null)
            .setNegativeButton(R.string.account_delete_deny_button, null)
            .setCancelable(true)

    private fun deleteAndLogout(context: Activity, currentEditionCode: String, jwt: String) {
        CoroutineHelper.ui {
            val deleteUserSuccess =
                AccountManagementRepository.deleteUser(currentEditionCode, jwt)
            // A false result leaves the user logged in and only turns the dialog into the error
            // state.
            if (deleteUserSuccess) {
                // Registering before the sync starts lets its finish event reach
                // onUserDataSyncFinishedEvent.
                BaseEventBus.register(this@DeleteAccountAndLogoutSmartActionJob)
                PushPreLogoutTask().onLogout(context)
                LoginComponent.provider.logout()
                logoutSyncUid = UserDataSyncLauncher.launchClearDataSync("DeleteAccountAndLogoutSmartAction.deleteAndLogout")
            } else updateForFailedDeletion()
        }
    }

    @Subscribe
    fun onUserDataSyncFinishedEvent(event: OnUserDataSyncFinishedEvent) {
        // Events from other syncs are skipped. Unregistering right after the match means the job
        // handles only one.
        if (event.id != logoutSyncUid) return
        BaseEventBus.unregister(this)

        binding?.apply {
            acccountDeletionLoadingIndicator.setGone()
            accountDeletionMessage.setVisible()
            accountDeletionMessage.setText(R.string.account_delete_success_message)
        }

        dialog?.setTitle(R.string.account_delete_success_title)
        // In the success state only the positive button remains, relabelled OK. Its click
        // broadcasts the go-home intent, then closes the dialog.
        negativeButton?.visibility = View.GONE

        positiveButton?.let {
            it.isEnabled = true
            it.setText(android.R.string.ok)
            it.setOnClickListener { view ->
                view.context.sendBroadcast(
                    NavigationIntentFactory.buildGoToHomePageIntent(
                        view.context,
                        "",
                        "____INVALID_TAB_ID"
                    )
                )
                dialog?.dismiss()
            }
        }
    }

    /**
     * Shows the error text in place of the loading indicator and turns the positive button into an
     * OK that only dismisses.
     */
    internal fun updateForFailedDeletion() {
        dialog?.setTitle(R.string.account_delete_error_title)
        binding?.apply {
            acccountDeletionLoadingIndicator.setGone()
            accountDeletionMessage.setVisible()
            accountDeletionMessage.setText(R.string.account_delete_error_message)
        }
        negativeButton?.visibility = View.GONE
        positiveButton?.let {
            it.isEnabled = true
            it.setText(android.R.string.ok)
            it.setOnClickListener {
                dialog?.dismiss()
            }
        }
    }
}
