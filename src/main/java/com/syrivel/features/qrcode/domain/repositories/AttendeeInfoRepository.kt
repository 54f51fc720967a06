/*
 * Sends a scanned attendee code to a remote endpoint, stores the returned scan as user data and
 * opens its detail view through a smart action broadcast. process runs the request on the IO
 * helper with the edition code, the logged user id and the URL-encoded code, then passes the
 * converted body to add. add looks for a matching record, and the result strategy either refreshes
 * and updates it or inserts it, broadcasting the record's id in both cases. Any exception on this
 * path is logged and shown as a toast on the UI thread.
 */
package com.syrivel.features.qrcode.domain.repositories

import android.content.Context
import android.widget.Toast
import com.syrivel.atouch.infrastructure.android.StackManager
import com.syrivel.common.presentation.utils.showToast
import com.syrivel.android.common.http.URLEncoder
import com.syrivel.common.edition.EditionValues
import com.syrivel.common.util.CoroutineHelper
import com.syrivel.domain.entity.userdata.ScanHistory
import com.syrivel.domain.entity.userdata.annotation.DataField
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils
import com.syrivel.features.login.data.local.UserLocalDataSource
import com.syrivel.features.qrcode.data.QrCodeServices
import com.syrivel.features.qrcode.data.response.toScanHistory
import com.syrivel.infrastructure.android.dataprovider.UserDataProvider
import com.syrivel.infrastructure.android.dataprovider.query.UserDataQuery
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory
import timber.log.Timber
import java.io.IOException
import java.util.Date

object AttendeeInfoRepository {

    /**
     * Only codes starting with this prefix are rewritten by parseQrCodeToSmartAction.
     */
    private val sherpaAppsUrl = "https://qrscans.example/"

    fun process(context: Context, qrCode: String, qrCodeEndpoint: String) {
        CoroutineHelper.io {
            try {
                // An unsuccessful HTTP response becomes an IOException, so it takes the same
                // logging and toast path as network errors.
                val response = QrCodeServices(qrCodeEndpoint).api
                    .getAsync(
                        EditionValues.editionCode,
                        UserLocalDataSource.getLoggedUserId(),
                        URLEncoder.utf8Encode(qrCode)
                    )
                    .takeIf { it.isSuccessful }
                    ?: throw IOException()

                // A null body or a null conversion stores nothing and shows no error.
                response.body()?.toScanHistory()?.let {
                    add(context, it)
                }
            } catch (e: Exception) {
                Timber.e(e)

                // add runs inside the try, so its failures land here too. The toast must go
                // through the UI helper, and it is skipped when there is no current activity.
                CoroutineHelper.ui {
                    StackManager.currentActivity?.showToast(
                        LocalizableResourceUtils.getLocalizedString("error_scan_cannot_be_completed"),
                        Toast.LENGTH_LONG
                    )
                }
            }
        }
    }

    /**
     * Example: the prefix followed by a/b/c/d splits into [a, b, c, d], the first two are dropped,
     * and the result is c/d. With fewer than three segments the result is empty.
     */
    internal fun parseQrCodeToSmartAction(qrCode: String): String {
        if (!qrCode.startsWith(sherpaAppsUrl)) return qrCode
        val smartActionExtracted = qrCode.substring(sherpaAppsUrl.length)

        val tokens = smartActionExtracted.split("/".toRegex()).toTypedArray()
        val buffer = StringBuilder()

        // Skip the first two path segments
        for (i in 2 until tokens.size) {
            buffer.append(tokens[i]).append("/")
        }

        // Remove the / at the end of the buffer
        return buffer.removeSuffix("/").toString()
    }

    internal fun add(context: Context, data: ScanHistory) {
        // This changes the passed object itself, so the stored record keeps every double quote
        // doubled.
        data.rawScan = data.rawScan.replace("\"", "\"\"")

        // rawScan and date are not filters, so a scan that differs only in those matches the
        // existing record.
        UserDataQuery.newQuery(context)
            .forClass(data.classType)
            .andGroupName(data.groupType)
            .filter(DataField.ColumnType.PARAM_INT, data.type)
            .filter(DataField.ColumnType.PARAM_STRING_1, data.info)
            .filter(DataField.ColumnType.PARAM_STRING_2, data.otherInfo)
            .filter(DataField.ColumnType.TARGET_TYPE, data.targetType.value)
            .filter(DataField.ColumnType.TARGET_ID, data.targetId)
            .execute(getUserDataResultStrategy(context, data)) { ScanHistory() }
    }

    private fun getUserDataResultStrategy(context: Context, data: ScanHistory) =
        object : UserDataProvider.ResultStrategy<ScanHistory> {
            override fun onSuccess(entity: ScanHistory) {
                // An existing match gets a new date and is rewritten, and the broadcast uses the
                // found entity's id.
                data.date = Date()
                UserDataProvider.update(data)

                broadcastSmartActionForUserDataID(context, entity.id)
            }

            override fun onFail() {
                // The id returned by insert is the one broadcast for a new record.
                val id = UserDataProvider.insert(data)
                broadcastSmartActionForUserDataID(context, id)
            }
        }

    /**
     * The stored key is converted with dataIDFromSherpaKey and sent as a userDataDetail smart
     * action.
     */
    internal fun broadcastSmartActionForUserDataID(context: Context, id: String) {
        context.sendBroadcast(
            NavigationIntentFactory.newSmartActionIntent(
                "userDataDetail/${UserDataProvider.dataIDFromSherpaKey(id)}"
            )
        )
    }

}
