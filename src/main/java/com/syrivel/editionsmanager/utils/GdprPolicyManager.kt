/*
 * Combines the remote config's gdprEnabled flag with the two stored GdprPreferences values, and
 * writes those values back. Every getter re-reads both sources on each access.
 */
package com.syrivel.editionsmanager.utils

import com.syrivel.editionsmanager.domain.ConfigurationRepository

import org.koin.core.component.KoinComponent

import timber.log.Timber

object GdprPolicyManager : KoinComponent{
    val gdprOn :Boolean
    get() = ConfigurationRepository.getNomadConfigurationProvider().currentConfig.gdprEnabled

    val shouldDisplayGDPRScreen :Boolean
    get() = gdprOn && !GdprPreferences.hasBeenDisplayed

    fun setHasBeenDisplayed(){
        GdprPreferences.hasBeenDisplayed = true
    }

    val hasPermissionForStatistics :Boolean
    get() {
        val permission = GdprPreferences.permission
        if(!permission) Timber.d("GDPR permission has not been granted.")
        return permission
    }
    /**
     * Short-circuits, so with GDPR off the permission is never read and nothing is logged; stats
     * are allowed only when GDPR is on and permission is stored.
     */
    val canSendStats :Boolean
    get() = (!gdprOn || hasPermissionForStatistics)

    fun setPermission(value :Boolean){
        GdprPreferences.permission = value
    }
}
