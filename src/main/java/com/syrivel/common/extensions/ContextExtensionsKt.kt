/*
 * Reads this app's own version code and name from the package manager, using the flags-object
 * overload on API 33 and later and the int-flags overload before. It also looks up a running
 * process name by its id. Failed lookups return a sentinel value rather than throwing.
 */
@file:JvmName("ContextExtensionsKt")

package com.syrivel.common.extensions

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.util.AndroidException
import androidx.core.content.pm.PackageInfoCompat

@Suppress("DEPRECATION")
val Context.versionCode : Int
    get() {
        return try{
            val packageInfo : PackageInfo = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                packageManager.getPackageInfo(this.packageName, PackageManager.PackageInfoFlags.of(0))
            else
                packageManager.getPackageInfo(this.packageName, 0)

            // toInt keeps only the low 32 bits of the long version code; the -1 below marks a
            // failed lookup.
            PackageInfoCompat.getLongVersionCode(packageInfo).toInt()
        }catch (e: AndroidException){
            -1
        }
    }

@Suppress("DEPRECATION")
val Context.versionName : String
    get() {
        return try{
            val packageInfo : PackageInfo = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                packageManager.getPackageInfo(this.packageName, PackageManager.PackageInfoFlags.of(0))
            else
                packageManager.getPackageInfo(this.packageName, 0)

            packageInfo.versionName!!
        }catch (e: AndroidException){
            ""
        }
    }

/**
 * Scans the running processes for a matching pid; returns an empty string when nothing matches or
 * no ActivityManager is available.
 */
fun Context.getNameByPID(pid: Int): String {
    val manager = getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
    manager?.runningAppProcesses?.forEach { processInfo ->
        if (processInfo.pid == pid) return processInfo.processName
    }
    return ""
}
