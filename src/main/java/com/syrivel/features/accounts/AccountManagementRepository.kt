/*
 * Wraps the account deletion call on the IO dispatcher and turns its outcome into a Boolean.
 */
package com.syrivel.features.accounts

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

object AccountManagementRepository {

    suspend fun deleteUser(edition: String, token: String):Boolean {
        return withContext(Dispatchers.IO) {
            try {
                val response = AccountManagementServices.api.deleteUser(edition, token)
                // use closes the response, and only status 200 counts as success, so 204 or any
                // other code gives false.
                if (response.use { it.code } == 200) {
                    true
                } else {
                    false
                }
            } catch (e: Exception) {
                Timber.e(e)
                false
            }
        }
    }

}
