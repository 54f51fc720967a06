/*
 * Hosts the Compose edition selection UI and manages back-press and exit behaviour around it.
 * onCreate registers the selection view model as a lifecycle observer and passes this activity, a
 * nav controller and that view model to EditionDetailScreenCreator. Once a detail view model
 * arrives through updateCurrentDetailViewModel, it is stored and observed, and the cancel-download
 * back callback is registered. That callback then asks the user before cancelling the download.
 * openEditionCallback replaces this activity with EditionLoaderActivity.
 */
package com.syrivel.container.presentation.editiondetail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.navigation.compose.rememberNavController
import com.syrivel.android.R
import com.syrivel.android.design.community.theme.CommunityTheme
import com.syrivel.atouch.infrastructure.android.DialogBuilderFactory
import com.syrivel.atouch.infrastructure.android.task.EditionLoaderActivity
import com.syrivel.container.presentation.editionselection.EditionSelectionViewModel
import org.koin.core.component.KoinComponent

class MainEditionSelectionActivity: AppCompatActivity(), KoinComponent {
    private val selectionViewModel: EditionSelectionViewModel by viewModels()

    var detailsViewModel: EditionDetailViewModel? = null
        private set

    /**
     * Created disabled, so it intercepts back only after its isEnabled is set; the non-cancelable
     * dialog forces a choice between stopping and continuing.
     */
    val cancelDownloadCallback: OnBackPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            DialogBuilderFactory.createAlertDialog(this@MainEditionSelectionActivity, false) {
                setMessage(getString(R.string.container_stop_download))
                setPositiveButton(getString(R.string.container_stop_download_cancel)) { dialog, _ ->
                    dialog.dismiss()
                    // If no detail view model has been set yet, confirming only closes the dialog.
                    detailsViewModel?.cancelDownload()
                }
                setNegativeButton(getString(R.string.container_stop_download_continue)) { dialog, _ ->
                    dialog.dismiss()
                }
                setCancelable(false)
            }.show()
        }
    }

    /**
     * Starts EditionLoaderActivity in a new task, then finishes this activity so back does not
     * return here.
     */
    val openEditionCallback: () -> Unit = {
        val intent = Intent(this, EditionLoaderActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ContextCompat.startActivity(this, intent, null)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets content draw behind the system bars, so the Compose UI must apply the insets
        // itself.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        lifecycle.addObserver(selectionViewModel)

        setContent {
            val controller = rememberNavController()
            CommunityTheme {
                EditionDetailScreenCreator(
                    this,
                    controller,
                    selectionViewModel
                )
            }
        }
    }

    fun updateCurrentDetailViewModel(detailViewModel: EditionDetailViewModel) {
        detailsViewModel = detailViewModel
        // Back handling for cancelling is registered only once a detail view model exists to
        // cancel on.
        onBackPressedDispatcher.addCallback(cancelDownloadCallback)
        lifecycle.addObserver(detailViewModel)
    }

    companion object {
        /**
         * Kept in the companion, so one value is shared by every instance of this activity.
         */
        var isMainEditionSelectionActivityFromBackground: Boolean = false

        fun installedFromPlayStore(context: Context): Boolean {
            val list = mutableListOf("com.android.vending", "com.google.android.feedback")
            // A null installer name, when none is recorded, falls through to false; otherwise the
            // installer must be one of the two listed packages.
            return context.packageManager.getInstallerPackageName(context.packageName)?.let {
                list.contains(it)
            } ?: run {
                false
            }
        }

        fun newIntent(context: Context) = Intent(context, MainEditionSelectionActivity::class.java)
    }
}
