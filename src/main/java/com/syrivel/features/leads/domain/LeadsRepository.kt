/*
 * Exports the stored leads as a CSV file and offers it to an email app for sending.
 * exportLeadsAndSendByEmail reads the leads from UserDataDao on a background coroutine, then runs
 * createCachedFile, writeLeads and sendMail in that order. The file is recreated empty, filled
 * with a header and one row per lead, and then shared through a FileProvider content URI. If there
 * are no leads, or any step fails, a toast on the current activity replaces the email.
 */
package com.syrivel.features.leads.domain

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.Toast
import androidx.core.content.FileProvider
import com.syrivel.android.R
import com.syrivel.atouch.infrastructure.android.StackManager
import com.syrivel.common.presentation.utils.showToast
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils
import com.syrivel.features.leads.data.db.UserDataDao
import com.syrivel.nomad.shared.contact.Lead
import com.syrivel.nomad.shared.contact.toCSV
import java.io.File
import java.io.PrintWriter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import timber.log.Timber

object LeadsRepository : KoinComponent {
    private const val FILE_NAME = "leads_export.csv"

    /**
     * The Context is fetched from Koin on every access rather than being stored.
     */
    private val context: Context get() = get()

    fun exportLeadsAndSendByEmail() {
        // Fire-and-forget: the call returns at once and the caller gets no result or completion
        // signal.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val leads = UserDataDao.getLeads()
                // With no leads, no file is created and no email is offered.
                if (leads.isEmpty()) {
                    StackManager.currentActivity?.showToast(
                        LocalizableResourceUtils.getLocalizedString("email_export_leads_no_lead_found"),
                        Toast.LENGTH_LONG,
                    )
                } else {
                    val file = createCachedFile()
                    writeLeads(file, leads)
                    sendMail(emptyList(), file)
                }
            } catch (e: Exception) {
                // Any exception from reading, writing or sharing ends here, is logged, and
                // produces the same generic toast.
                Timber.e(e)
                StackManager.currentActivity?.showToast(
                    LocalizableResourceUtils.getLocalizedString("smart_action_cannot_be_performed"),
                    Toast.LENGTH_LONG,
                )
            }
        }
    }

    /**
     * The same file name is reused, so each export deletes and replaces the previous one.
     */
    private suspend fun createCachedFile(): File = withContext(Dispatchers.IO) {
        val cacheDir = File(context.cacheDir, "exports")
        if (!cacheDir.exists()) {
            cacheDir.mkdir()
        }
        val cacheFile = File(cacheDir, FILE_NAME)
        if (cacheFile.exists()) {
            cacheFile.delete()
        }
        cacheFile.createNewFile()
        return@withContext cacheFile
    }

    /**
     * Writes a localized header line, then one toCSV line per lead. use closes the writer, and the
     * returned list is the input unchanged.
     */
    private suspend fun writeLeads(fileToWrite: File, leads: List<Lead>): List<Lead> = withContext(Dispatchers.IO) {
        PrintWriter(
            fileToWrite.bufferedWriter()
        ).use { out ->
            out.println(LocalizableResourceUtils.getLocalizedString("email_export_leads_headers"))
            leads.forEach { lead ->
                out.println(lead.toCSV())
            }
        }
        return@withContext leads
    }

    private fun sendMail(recipients: List<String>, csvFile: File) {
        val chooserTitle = LocalizableResourceUtils.getLocalizedString("select_email_account")
        // The authority is the package name plus ".fileprovider". getUriForFile throws if the file
        // lies outside the provider's configured paths.
        val attachmentUri = FileProvider.getUriForFile(
            context,
            "${context.applicationContext.packageName}.fileprovider",
            csvFile
        )

        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:") // only email apps should handle this
            putExtra(Intent.EXTRA_EMAIL, recipients.toTypedArray())
            // The app name is substituted into the localized subject template.
            val subject = LocalizableResourceUtils.getLocalizedString("email_export_leads_subject")
                .format(context.getString(R.string.app_name))
            putExtra(Intent.EXTRA_SUBJECT, subject)
            putExtra(Intent.EXTRA_TEXT, LocalizableResourceUtils.getLocalizedString("email_export_leads_text"))
            putExtra(Intent.EXTRA_STREAM, attachmentUri)
        }

        // Grant permissions for apps that can handle the intent
        val resInfoList = context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        // Each app that can handle the intent gets access to the content URI, which it could not
        // otherwise open.
        for (resolveInfo in resInfoList) {
            val packageName = resolveInfo.activityInfo.packageName
            context.grantUriPermission(
                packageName,
                attachmentUri,
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
        }

        // If no app resolves the intent, nothing happens and no toast is shown.
        // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not an Activity.
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(Intent.createChooser(intent, chooserTitle).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
