/*
 * Decides which screen follows app launch and opens it. On creation it copies the bundled packages
 * assets and looks up the active edition, falling back to a direct-launch edition from the
 * container configuration. It then tries to initialize that edition and queues either the edition
 * loader or the edition selection screen. showStartupScreen takes screens from the front of the
 * queue. It starts intermediate ones for a result so onActivityResult can return for the next, and
 * starts the last one in a fresh task before finishing. Background work (push client init,
 * loading-done flag, finish event) runs once, on the first showStartupScreen call.
 */
package com.syrivel.atouch.infrastructure.android.task;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.syrivel.android.R;
import com.syrivel.atouch.infrastructure.android.AppState;
import com.syrivel.atouch.infrastructure.android.application.event.BaseEventBus;
import com.syrivel.atouch.infrastructure.android.application.event.OnFinishLoadingAppEvent;
import com.syrivel.atouch.plugin.pushnotification.AerogearClient;
import com.syrivel.common.edition.model.EditionParameters;
import com.syrivel.common.extensions.StringExtensionsKt;
import com.syrivel.common.presentation.utils.ToastUtilKt;
import com.syrivel.container.data.local.container.ContainerAssetsService;
import com.syrivel.container.data.local.container.ContainerRepository;
import com.syrivel.container.data.local.edition.EditionTrackingRepository;
import com.syrivel.container.domain.editionmanagement.InitializeEditionUseCase;
import com.syrivel.container.presentation.editiondetail.MainEditionSelectionActivity;
import com.syrivel.editionsmanager.domain.PreferredEditionUseCase;
import com.syrivel.editionsmanager.model.ContainerConfiguration;
import com.syrivel.infrastructure.android.activity.HomeActivity;
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.intent.DecoratedIntent;
import com.syrivel.sharedpreferences.repository.ApplicationPreferences;

import java.util.ArrayList;
import java.util.List;

import org.koin.java.KoinJavaComponent;

import timber.log.Timber;

/**
 * Application loader
 *
 * <p>The application loader is solely used for starting an other activity.
 * Before starting the activity, the it is used for doing various setups/maintenance of the APK.
 * <ul>
 * <li>Copy the assets contained on DATA partition towards the storage partition.</li>
 * <li>Display the next activity.</li>
 * </ul>
 *
 * @see EditionLoaderActivity
 * @see HomeActivity
 */
public class ApplicationLoaderActivity extends AppCompatActivity {

    /**
     * Request code tagging queued screens started for a result; onActivityResult moves the queue
     * on only for this code.
     */
    private static final int STARTUP_ACTIVITY_FINISHED_REQUEST_CODE = 2612;
    private final EditionTrackingRepository editionDatabaseRepository = KoinJavaComponent.get(EditionTrackingRepository.class);
    private final ContainerRepository containerRepository = KoinJavaComponent.get(ContainerRepository.class);
    private final InitializeEditionUseCase initializeEditionUseCase = KoinJavaComponent.get(InitializeEditionUseCase.class);
    /**
     * Queue of screens still to show, consumed from the front by showStartupScreen; start adds
     * exactly one entry to it.
     */
    private final List<Class> startupActivities = new ArrayList<Class>();
    /**
     * Decorated intent read from the launching intent and put unchanged on whichever screen is
     * opened next.
     */
    DecoratedIntent decoratedIntent;
    /**
     * Keeps startBackgroundTasks to one run per activity instance, although showStartupScreen can
     * run several times.
     */
    private boolean started = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the system only brought an existing task to the front and there are no extras to
        // handle, the loader closes without repeating the startup work.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0
                && getIntent().getExtras() == null) {
            finish();
        } else {
            start();
        }
    }

    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background instead of finishing the loader during
        // startup.
        moveTaskToBack(true);
    }

    @Override
    protected void onStart() {
        setTheme(R.style.Theme_SherpaCore_AppCompat);
        super.onStart();
    }

    private void start() {

        decoratedIntent = getIntent().getParcelableExtra(DecoratedIntent.class.toString());
        ContainerAssetsService.copyAssets(this, "packages");

        EditionParameters lastEdition;
        lastEdition = editionDatabaseRepository.getActiveEditionSync();

        // With no active edition, the direct-launch edition from the container configuration is
        // used only if its code and branch are both non-empty and at least one stored package
        // matches them. Otherwise lastEdition stays null and the selection screen is queued.
        if (lastEdition == null) {
            ContainerConfiguration containerConfiguration = containerRepository.getConfigurations();

            if (StringExtensionsKt.isNotEmptyBridge(containerConfiguration.getDirectActivTouchLaunchEdition()) &&
                    StringExtensionsKt.isNotEmptyBridge(containerConfiguration.getGithubBranch()) &&
                    directLaunchEditionStillAvailable(containerConfiguration)) {
                lastEdition = new EditionParameters(
                        (containerConfiguration.getDirectActivTouchLaunchEdition()),
                        (containerConfiguration.getGithubBranch()));
            }
        }

        // An edition opens directly only if one was found and the preferred-edition rule does not
        // ask for the selection screen. Initialization runs synchronously, and a false result
        // queues the selection screen with an error toast instead.
        if (lastEdition != null && !PreferredEditionUseCase.INSTANCE.shouldNavigateToEditionSelectionScreen(lastEdition.getEditionCode())) {
            if (initializeEditionUseCase.invokeSync(lastEdition)) {
                startupActivities.add(EditionLoaderActivity.class);
            } else {
                startupActivities.add(MainEditionSelectionActivity.class);
                ToastUtilKt.showToast(this, getString(R.string.container_open_error),
                        Toast.LENGTH_LONG);
            }
        } else {
            // No usable edition: show the edition selection screen
            startupActivities.add(MainEditionSelectionActivity.class);
        }

        // start always queues exactly one screen, so this call removes it and goes straight to the
        // final-screen branch.
        showStartupScreen();
    }

    /**
     * True only when the repository counts more than zero stored packages for the configured
     * direct-launch edition code and branch; a count of 0 rejects the fallback.
     */
    private boolean directLaunchEditionStillAvailable(ContainerConfiguration containerConfiguration) {

        return (editionDatabaseRepository.getNumberOfExistingPackages(containerConfiguration.getDirectActivTouchLaunchEdition(),
                containerConfiguration.getGithubBranch()) > 0);
    }

    private void runStartupTasks() {

        AerogearClient.INSTANCE.init();

    }

    private void showStartupScreen() {

        // Background tasks are started before any navigation; the started flag stops later calls
        // from rerunning them.
        startBackgroundTasks();

        Class nextActivity;

        // An empty queue, as when a result arrives after the last entry was taken, falls back to
        // HomeActivity.
        if (startupActivities.size() == 0) {
            nextActivity = HomeActivity.class;
        } else {
            nextActivity = startupActivities.remove(0);
        }

        Timber.i("Showing %s", nextActivity);
        Intent intent = new Intent(this, nextActivity);
        intent.putExtra(DecoratedIntent.class.toString(), decoratedIntent);

        // No entries left means this is the final screen: the application is marked loaded, the
        // new screen replaces the whole task and the loader finishes. Otherwise the screen is
        // started for a result so onActivityResult can come back here for the next entry.
        if (startupActivities.size() == 0) {
            // Mark the application as loaded before leaving the loader
            AppState.INSTANCE.setApplicationLoaded(true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else {
            startActivityForResult(intent, STARTUP_ACTIVITY_FINISHED_REQUEST_CODE);
        }
    }

    private void startBackgroundTasks() {

        if (!started) {
            started = true;
            runStartupTasks();
            // The loading-done preference is set and OnFinishLoadingAppEvent posted only after the
            // push client init call has returned.
            ApplicationPreferences.INSTANCE.setLoadingDone();
            BaseEventBus.post(new OnFinishLoadingAppEvent());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code is accepted; only the request code decides whether to move on to the
        // next queued screen.
        if (requestCode == STARTUP_ACTIVITY_FINISHED_REQUEST_CODE) {
            showStartupScreen();
        }
    }
}
