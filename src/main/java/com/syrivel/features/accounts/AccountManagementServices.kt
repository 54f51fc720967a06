/*
 * Holds one AccountManagementApi, created when this object is first used.
 */
package com.syrivel.features.accounts

object AccountManagementServices {

    val api = AccountManagementApi()
}
