/*
 * Shows a progress dialog over whichever activity is current while a login request runs, and
 * removes it afterwards. The dialog is built on the main thread and only while finished is still
 * false. deleteProgressDialog dismisses whatever dialog was last stored. The login result writer
 * is created on first use.
 */
package com.syrivel.features.login.old.infrastructure

import android.app.Activity
import android.view.WindowManager

import androidx.appcompat.app.AlertDialog

import com.syrivel.atouch.domain.login.LoginResultWriter
import com.syrivel.atouch.domain.login.LoginResultWriterFactory
import com.syrivel.atouch.infrastructure.android.DialogBuilderFactory
import com.syrivel.atouch.infrastructure.android.StackManager
import com.syrivel.common.util.ATouchMainLooper
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils

import timber.log.Timber

open class AbstractLoginWebRequestListenerRework{
	var finished: Boolean = false
	var dialog: AlertDialog? = null
	val loginResultWriter: LoginResultWriter by lazy { LoginResultWriterFactory().newLoginResultWriter() }

	fun displayProgressDialog(){
		ATouchMainLooper.runOnUiHandler(Runnable {
            try {
                val currentActivity : Activity? = StackManager.currentActivity
                // A runnable that runs after the request has finished, or while no activity is
                // current, shows nothing.
                if(currentActivity != null && !this@AbstractLoginWebRequestListenerRework.finished){
                    dialog = DialogBuilderFactory.newProgressAlertDialogBuilder(currentActivity,  null, LocalizableResourceUtils.getLocalizedString("login_progress_message")).create()
                    if(dialog != null){
                        dialog!!.show()
                    }
                }
            } catch (ignore: WindowManager.BadTokenException) {}
        })

	}

	fun deleteProgressDialog() {
		try{
			dialog?.dismiss()
		}catch(e : IllegalArgumentException){
			Timber.e(e, "Error while dismissing dialog.")
		}
	}

}
