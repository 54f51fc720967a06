/*
 * Builds the app's AlertDialogs on one shared theme. newAlertDialogBuilder uses a Material builder
 * for AppCompatActivity contexts. Other contexts get a plain AppCompat builder wrapped in a dialog
 * theme, and builders from both paths start non-cancelable. createAlertDialog runs the caller's
 * builder block, creates the dialog, then chains the caller's show listener with one that tints
 * the buttons in edition colors. The progress builders inflate a custom layout into that same base
 * builder.
 */
package com.syrivel.atouch.infrastructure.android

import android.content.Context
import android.content.DialogInterface
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.syrivel.android.R
import com.syrivel.android.databinding.LayoutCustomProgressDialogBinding
import com.syrivel.editionsmanager.data.local.configurations.EditionPackageResources

import timber.log.Timber

object DialogBuilderFactory {

    private val summitDialogTheme = R.style.ThemeOverlay_Summit_MaterialAlertDialog

    @JvmOverloads
    fun newAlertDialogBuilder(context: Context, theme: Int = summitDialogTheme): AlertDialog.Builder {
        var alertDialogBuilder: AlertDialog.Builder
        try {
            alertDialogBuilder = if (context is AppCompatActivity) {
                FirebaseCrashlytics.getInstance().log(("Building dialog for ${context::class.java.simpleName}"))
                MaterialAlertDialogBuilder(context, theme)
            } else {
                FirebaseCrashlytics.getInstance().log(("Building dialog for context ${context::class.java.simpleName}"))
                AlertDialog.Builder(getAppCompatDialogContextThemeWrapper(context))
            }
        } catch (e: IllegalArgumentException) {
            Timber.e(e)
            alertDialogBuilder = AlertDialog.Builder(getAppCompatDialogContextThemeWrapper(context))
        }
        // This runs after either branch, so every builder returned here starts non-cancelable;
        // callers can still call setCancelable on it.
        alertDialogBuilder.setCancelable(false)
        return alertDialogBuilder
    }

    @JvmStatic
    fun getAppCompatDialogContextThemeWrapper(context: Context?): ContextThemeWrapper =
            ContextThemeWrapper(context, R.style.Theme_AppCompat_Light_Dialog_Alert)

    @JvmStatic
    @JvmOverloads
    fun createAlertDialog(
        context: Context,
        styledForEdition: Boolean = true,
        onShowListener: DialogInterface.OnShowListener? = null,
        onBuildAlertDialog: AlertDialog.Builder.() -> Unit = {}
    ): AlertDialog {

        val builder = newAlertDialogBuilder(context, summitDialogTheme)
        // The caller's block runs before create(), so the title, buttons and views it sets are
        // part of the built dialog.
        onBuildAlertDialog(builder)

        val dialog = builder.create()
        // The caller's listener runs first and the edition styling second, so the styling
        // overrides any button colors the caller sets in onShow.
        dialog.setOnShowListener { di ->
            onShowListener?.onShow(di)
            if (styledForEdition) {
                applyEditionColorsOnShowListener.onShow(di)
            }
        }

        return dialog
    }

    /**
     * This acts only on AlertDialog instances and runs at show time, once the buttons exist; a
     * missing button is skipped by the safe calls. The positive button gets tone6 as its
     * background, while the negative and neutral buttons get it as their text color.
     */
    private val applyEditionColorsOnShowListener = DialogInterface.OnShowListener { di ->
        val alertDialog = di as? AlertDialog
        alertDialog?.let {
            Timber.d("Applying edition colors to dialog")
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)?.setBackgroundColor(
                    EditionPackageResources.instance.tone6
            )

            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.setTextColor(EditionPackageResources.instance.tone6)
            alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL)?.setTextColor(EditionPackageResources.instance.tone6)
        }
    }

    /**
     * The progress layout goes into the standard non-cancelable builder. The title view is made
     * visible only for a non-empty title; a null or empty message leaves the layout's own message
     * text.
     */
    fun newProgressAlertDialogBuilder(
        context: Context,
        title: String?,
        message: String?
    ): AlertDialog.Builder {
        val builder = newAlertDialogBuilder(context)

        val binding = LayoutCustomProgressDialogBinding.inflate(
                LayoutInflater.from(context)
        )
        if (!title.isNullOrEmpty()) {
            binding.progressDialogTitle.visibility = View.VISIBLE
            binding.progressDialogTitle.text = title
        }
        if (!message.isNullOrEmpty()) {
            binding.progressDialogMessage.text = message
        }
        return builder.setView(binding.root)
    }

    /**
     * Default variant with no title and the progress_dialog_default_message resource as its
     * message.
     */
    fun newProgressAlertDialogBuilder(context: Context): AlertDialog.Builder =
            newProgressAlertDialogBuilder(context, null, context.getString(R.string.progress_dialog_default_message))
}
