/*
 * Forces a content update without asking the user. It checks the network and a process-wide update
 * state, optionally shows a progress dialog, and then runs a worker thread. That thread downloads
 * a database task and then a file task, applying each task's update command once all of that
 * task's downloads finish. The static global state stops overlapping runs, and the per-instance
 * local state records each run's outcome. A main-looper Handler turns that outcome into progress
 * text and toasts. When file updates are downloaded but not applied, the global state stays
 * pending, and a later foreground call applies them on its own thread.
 */
package com.syrivel.android.updater;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.syrivel.android.geolocation.telmeno.service.NaoPostUpdateTask;
import com.syrivel.android.updater.command.download.ContainerDownloadCommand;
import com.syrivel.android.updater.command.download.DatabaseDownloadCommand;
import com.syrivel.android.updater.command.download.DownloadCommand;
import com.syrivel.android.updater.command.download.LegacyDownloadCommand;
import com.syrivel.android.updater.command.update.DatabaseUpdateCommand;
import com.syrivel.android.updater.command.update.FileUpdateCommand;
import com.syrivel.android.updater.command.update.NullUpdateCommand;
import com.syrivel.android.updater.command.update.UpdateCommand;
import com.syrivel.atouch.domain.update.PostUpdateTask;
import com.syrivel.atouch.infrastructure.android.DialogBuilderFactory;
import com.syrivel.atouch.infrastructure.android.application.event.BaseEventBus;
import com.syrivel.atouch.infrastructure.android.application.event.OnSyncFinishedEvent;
import com.syrivel.common.di.KoinScopes;
import com.syrivel.common.util.ATouchMainLooper;
import com.syrivel.common.util.FirebaseCrashlyticsUtilsKt;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;
import com.syrivel.infrastructure.android.view.utils.BaseWebView;
import com.syrivel.network.util.NetworkUtil;
import com.syrivel.suggestion.updater.SuggestionRequestUpdater;
import com.syrivel.userdatasync.UserDataSyncLauncher;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

/**
 * This class allow to launch a download update and start it directly without any user confirmation
 */
public class ForceUpdate {

    /**
     * What values the progress Handler switches on: END_MESSAGE shows the outcome toast, and
     * UPDATE_MESSAGE copies messageText into the dialog.
     */
    private static final int END_MESSAGE = 0;
    private static final int UPDATE_MESSAGE = 1;
    /**
     * Static, so every ForceUpdate instance shares it. A download only starts from IDLE, and
     * pending updates are only applied from DOWNLOADED_BUT_UPDATE_IS_PENDING.
     */
    private static GlobalUpdateState globalUpdateState = GlobalUpdateState.IDLE;

    /**
     * Set by each execute call and read later by the Handler's toasts and by applyUpdates, so it
     * must be set before any runnable is built.
     */
    private Context context;

    private AlertDialog progressDialog = null;
    /**
     * Written by the worker thread and read on the main thread to choose the end toast. No run
     * resets it to NO_UPDATES.
     */
    private LocalTaskUpdateState localUpdateState = LocalTaskUpdateState.NO_UPDATES;
    /**
     * Holds either the latest progress line or the error text. The Handler reads it when the
     * message is handled, not when it is sent.
     */
    private String messageText = "";

    public ForceUpdate() {

    }

    /**
     * Download and apply updates if possible
     *
     * @param context The current context
     */
    public void executeDownload(Context context, boolean background, boolean fullUserDataSync) {
        executeDownload(context, null, background, fullUserDataSync);
    }

    /**
     * Download and apply updates if possible, notify the callback Runnable when the update is finished to return on the main thread
     *
     * @param context   The current context
     * @param onEndTask Callback when update is finished and progress dialog disapeared
     */
    public void executeDownload(Context context, Runnable onEndTask, boolean background, boolean fullUserDataSync) {
        this.context = context;
        // Null when there is no network or another update is already running; in both cases
        // onEndTask has already been posted.
        final Runnable downloader = createDownloaderRunnable(context, onEndTask, background, fullUserDataSync);
        if (downloader != null) {
            final Thread launcher = new Thread(downloader);
            launcher.start();
        }

        // Runs on the calling thread right after the worker starts, even when no worker was
        // created.
        if (!background) {
            BaseWebView.cleanJSTemplateWebViewCache(context);
        }
    }

    /**
     * Apply pending updates in a separate thread while a progress dialog is shown.
     *
     * @param context   application context
     * @param onEndTask Runnable to run in a UI thread when the updates have been applied.
     */
    public void executeApplyPendingUpdates(final Context context, final Runnable onEndTask, final boolean fullUserDataSync) {
        this.context = context;

        // Null unless the global state is DOWNLOADED_BUT_UPDATE_IS_PENDING. In that case onEndTask
        // is posted at once and nothing is applied.
        final Runnable applyUpdates = createApplyUpdatesRunnable(context, onEndTask, fullUserDataSync);
        if (applyUpdates != null) {
            try {
                final AlertDialog.Builder builder = DialogBuilderFactory.INSTANCE.newAlertDialogBuilder(context);
                builder
                        .setMessage(LocalizableResourceUtils.INSTANCE.getLocalizedString("update_progress_message"));
                this.progressDialog = builder.create();
                this.progressDialog.show();
                final Thread launcher = new Thread(applyUpdates);
                launcher.start();
            } catch (final WindowManager.BadTokenException e) {
                Timber.e(e, "Unable to apply updates. Tried to display non-cancellable progress dialog.");
                ATouchMainLooper.runOnUiHandler(onEndTask);
            }
        } else {
            ATouchMainLooper.runOnUiHandler(onEndTask);
        }
    }

    private Runnable createDownloaderRunnable(final Context context, final Runnable onEndTask, final boolean background, final boolean fullUserDataSync) {
        // A foreground request while updates are pending applies them instead of downloading. This
        // branch checks no network and shows no progress dialog.
        if (!background && globalUpdateState == GlobalUpdateState.DOWNLOADED_BUT_UPDATE_IS_PENDING) {
            return createApplyUpdatesRunnable(context, onEndTask, fullUserDataSync);
        }

        // The network check comes before the busy check, so without a connection the user sees the
        // no-connection toast even while another update is running.
        if (!NetworkUtil.INSTANCE.isNetworkAvailable()) {
            if (!background) {
                Toast.makeText(context, LocalizableResourceUtils.INSTANCE.getLocalizedString("force_update_no_connection"), Toast.LENGTH_SHORT).show();
            }
            ATouchMainLooper.runOnUiHandler(onEndTask);
            return null; //Do nothing if we have no network
        }

        if (globalUpdateState != GlobalUpdateState.IDLE) {
            if (!background) {
                Toast.makeText(context, LocalizableResourceUtils.INSTANCE.getLocalizedString("force_update_running"), Toast.LENGTH_SHORT).show();
            }
            ATouchMainLooper.runOnUiHandler(onEndTask);
            return null; //Do nothing if an update is in progress
        }
        // Set on the calling thread before the worker starts, so a second call arriving before the
        // thread runs already sees a non-IDLE state and backs off.
        setGlobalUpdateState(GlobalUpdateState.DOWNLOADING);

        if (!background) {
            // A failure here is only logged; the download still runs without a visible dialog.
            try {
                final AlertDialog.Builder builder = DialogBuilderFactory.INSTANCE.newAlertDialogBuilder(context);
                builder
                        .setMessage(LocalizableResourceUtils.INSTANCE.getLocalizedString("force_update_progress_message"));
                progressDialog = builder.create();
                progressDialog.show();
            } catch (Exception e) {
                Timber.e(e);
            }
        }

        return new Runnable() {
            // Written by the dialog's cancel listener on the UI thread and read by the worker;
            // volatile makes the write visible across threads.
            volatile boolean canceled;

            @Override
            public void run() {
                if (!background && progressDialog != null) {
                    progressDialog.setOnCancelListener(dialog -> canceled = true);
                }
                try {
                    setGlobalUpdateState(GlobalUpdateState.DOWNLOADING);
                    /*
                     * Each UpdateTask is completely downloaded before being applied; the database task comes first.
                     */
                    final UpdateTask databaseUpdateTask = new UpdateTask( //
                            new DatabaseUpdateCommand(), //
                            new DatabaseDownloadCommand(context));

                    // In background mode the file task gets NullUpdateCommand, so file updates are
                    // downloaded but not applied here. They are then detected through
                    // FileUpdateCommand.hasPendingUpdates.
                    final UpdateTask fileUpdateTask = new UpdateTask( //
                            background ? new NullUpdateCommand() : new FileUpdateCommand(), //
                            new LegacyDownloadCommand(context), //
                            new ContainerDownloadCommand(context));
                    final List<UpdateTask> updateTasks = Arrays.asList(databaseUpdateTask, fileUpdateTask);

                    // One database download plus two file downloads gives 3. The progress
                    // therefore reads 1 of 3, then 2 of 3, then 3 of 3, with the counter running
                    // across both tasks.
                    int totalCommands = databaseUpdateTask.downloadCommands.size() + fileUpdateTask.downloadCommands.size();
                    int downloadCounter = 0;
                    int updatesApplied = 0;

                    for (final UpdateTask updateTask : updateTasks) {

                        for (final DownloadCommand downloadCommand : updateTask.downloadCommands) {
                            if (canceled()) {
                                return; // Canceled: stop downloading.
                            }

                            downloadCounter++;
                            // Fills the localized template's %1$d and %2$d placeholders by plain
                            // text replacement rather than by formatting.
                            final String message = LocalizableResourceUtils.INSTANCE.getLocalizedString("force_update_download_progress").replace("%1$d", String.valueOf(downloadCounter)).replace("%2$d", String.valueOf(totalCommands));

                            updateProgress(message, background);

                            downloadCommand.execute(fullUserDataSync);
                        }

                        // No cancelling while the updates are applied
                        disableCancelListener();

                        if (canceled()) {
                            return; // Canceled: do not apply the updates.
                        }

                        // applyUpdates adds 1 only when the command had something pending and
                        // started it, so the total runs from 0 to 2.
                        updatesApplied += applyUpdates(updateTask.updateCommand, background);
                    }

                    // With nothing applied and nothing pending, localUpdateState keeps its earlier
                    // value, which starts as NO_UPDATES.
                    if (updatesApplied > 0) {
                        localUpdateState = LocalTaskUpdateState.UPDATED;
                    }
                    // Checked after the UPDATED step so it wins. For example, a background run
                    // that applies the database update but leaves file updates pending ends as
                    // DOWNLOADED_BUT_UPDATE_IS_PENDING.
                    if (FileUpdateCommand.hasPendingUpdates()) {
                        localUpdateState = LocalTaskUpdateState.DOWNLOADED_BUT_UPDATE_IS_PENDING;
                    }

                } catch (Throwable e) {
                    FirebaseCrashlyticsUtilsKt.recordExceptionSafe(e);

                    localUpdateState = LocalTaskUpdateState.ERROR;
                    Timber.e(e);

                    // Error text is built only for foreground runs. The checks go in order: lost
                    // network, then a SocketTimeoutException at the root of the cause chain, then
                    // NoUpdateFoundException as the direct cause, then the general message. The
                    // cause's own message follows after a blank line.
                    if (!background) {
                        Throwable realError = e;
                        if (e.getCause() != null) {
                            realError = e.getCause();
                        }
                        if (!NetworkUtil.INSTANCE.isNetworkAvailable()) {
                            messageText = LocalizableResourceUtils.INSTANCE.getLocalizedString("force_update_no_connection");
                        } else if (getCause(realError) instanceof SocketTimeoutException) {
                            messageText = LocalizableResourceUtils.INSTANCE.getLocalizedString("force_update_slow_connection");
                        } else if (realError instanceof DatabaseUpdateCommand.NoUpdateFoundException) {
                            messageText = LocalizableResourceUtils.INSTANCE.getLocalizedString("force_update_no_updates");
                        } else {
                            messageText = LocalizableResourceUtils.INSTANCE.getLocalizedString("force_update_general_error");
                        }

                        if (realError.getMessage() != null) {
                            messageText += "\n\n" + realError.getMessage();
                        }
                    }

                } finally {

                    // Runs on every outcome, including the early returns on cancel, which leave
                    // localUpdateState as CANCELED and fall into the default branch.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }

                    switch (localUpdateState) {
                        // The updated toast is sent here even for background runs. The state
                        // passes through APPLYING_UPDATES straight to IDLE before the user data
                        // sync is launched.
                        case UPDATED:
                            progressIndicatorHandler.sendEmptyMessage(END_MESSAGE);
                            notifyAndPostUpdateTask(context);
                            //Always applying once the downloads are done
                            setGlobalUpdateState(GlobalUpdateState.APPLYING_UPDATES);
                            setGlobalUpdateState(GlobalUpdateState.IDLE);
                            startUserDataSyncService(fullUserDataSync);
                            break;

                        // Leaves no toast and starts no sync. The global state stays pending until
                        // a foreground call applies the updates.
                        case DOWNLOADED_BUT_UPDATE_IS_PENDING:
                            ForceUpdate.setGlobalUpdateState(GlobalUpdateState.DOWNLOADED_BUT_UPDATE_IS_PENDING);
                            break;

                        // Covers NO_UPDATES, ERROR and CANCELED. The toast only appears in the
                        // foreground, and the sync is launched only when a full sync was
                        // requested.
                        default:
                            if (!background) {
                                progressIndicatorHandler.sendEmptyMessage(END_MESSAGE);
                            }
                            if (fullUserDataSync) {
                                startUserDataSyncService(true);
                            }
                            setGlobalUpdateState(GlobalUpdateState.IDLE);
                            break;
                    }
                    // Posted on every outcome, after the dialog is gone and the state has been
                    // updated.
                    ATouchMainLooper.runOnUiHandler(onEndTask);
                }
            }

            // Besides reporting the flag, it records CANCELED as the outcome, so the finally block
            // picks the default branch.
            private boolean canceled() {
                if (canceled) {
                    localUpdateState = LocalTaskUpdateState.CANCELED;
                    return true;

                } else {
                    return false;
                }
            }

            // Only foreground runs create a progress dialog, so background runs skip this.
            void disableCancelListener() {
                if (!background) {
                    progressDialog.setCancelable(false);
                }
            }

            // Walks to the deepest cause. The identity check ends the loop for a throwable whose
            // cause is itself.
            private Throwable getCause(Throwable throwable) {

                while (true) {
                    Throwable cause = throwable.getCause();
                    if (cause == null || throwable == cause) {
                        return throwable;
                    }
                    throwable = cause;
                }
            }
        };
    }

    private Runnable createApplyUpdatesRunnable(final Context context, final Runnable onEndTask, final boolean fullUserDataSync) {
        if (globalUpdateState != GlobalUpdateState.DOWNLOADED_BUT_UPDATE_IS_PENDING) { //Should not be called if not in pending updates state
            return null;
        }
        // Always applies file updates in foreground mode, so the apply progress text goes to the
        // dialog.
        return () -> {
            try {
                setGlobalUpdateState(GlobalUpdateState.APPLYING_UPDATES);
                applyUpdates(new FileUpdateCommand(), false);
                localUpdateState = LocalTaskUpdateState.UPDATED;
            } catch (Throwable e) {
                localUpdateState = LocalTaskUpdateState.ERROR;
                Timber.e(e);
            } finally {

                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }

                // The toast and the post-update tasks only happen on success; errors are only
                // logged, with no toast.
                if (localUpdateState == LocalTaskUpdateState.UPDATED) {
                    progressIndicatorHandler.sendEmptyMessage(END_MESSAGE);
                    notifyAndPostUpdateTask(context);
                }

                // onEndTask runs before the state returns to IDLE. The user data sync is launched
                // on every outcome with the caller's flag.
                if (onEndTask != null) {
                    ATouchMainLooper.runOnUiHandler(onEndTask);
                }

                setGlobalUpdateState(GlobalUpdateState.IDLE);
                startUserDataSyncService(fullUserDataSync);
            }
        };
    }

    /**
     * Resets the edition package first, then runs the two post-update tasks in order, and finally
     * posts OnSyncFinishedEvent.
     */
    private void notifyAndPostUpdateTask(final Context context) {
        KoinScopes.INSTANCE.getEditionPackage().reset();
        for (PostUpdateTask updateTask : List.of(new NaoPostUpdateTask(), new SuggestionRequestUpdater())) {
            updateTask.onUpdateApplied(context);
        }
        BaseEventBus.post(new OnSyncFinishedEvent());
    }

    /**
     * Writes the static field, so the change applies to all instances.
     */
    private static void setGlobalUpdateState(final GlobalUpdateState newState) {
        ForceUpdate.globalUpdateState = newState;
    }

    /**
     * Bound to the main looper, so the worker thread can trigger toasts and dialog text changes by
     * sending messages.
     */
    private final Handler progressIndicatorHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(final Message msg) {

            switch (msg.what) {
                case END_MESSAGE:
                    // DOWNLOADED_BUT_UPDATE_IS_PENDING has no case here, so no toast is shown for
                    // it.
                    switch (localUpdateState) {
                        case NO_UPDATES:
                            Toast.makeText(context, LocalizableResourceUtils.INSTANCE.getLocalizedString("force_update_no_updates"), Toast.LENGTH_LONG).show();
                            break;

                        case ERROR:
                            Toast.makeText(context, messageText, Toast.LENGTH_LONG).show();
                            break;

                        case UPDATED:
                            Toast.makeText(context, LocalizableResourceUtils.INSTANCE.getLocalizedString("force_update_updated"), Toast.LENGTH_LONG).show();
                            break;

                        case CANCELED:
                            Toast.makeText(context, LocalizableResourceUtils.INSTANCE.getLocalizedString("force_update_cancel_updates"), Toast.LENGTH_LONG).show();
                            break;
                    }

                    break;

                case UPDATE_MESSAGE:
                    // Skips empty text and a dialog that is already gone, which is the case for
                    // background runs and once the run has ended.
                    if (!TextUtils.isEmpty(messageText) && progressDialog != null) {
                        progressDialog.setMessage(messageText);
                    }

                    break;
            }
        }
    };

    /**
     * Returns 1 when the command reported pending work and was started, otherwise 0. The applying
     * message is shown before start so it is on screen while the update runs.
     */
    private int applyUpdates(final UpdateCommand updateCommand, final boolean background) throws Throwable {
        if (updateCommand.isPending(context)) {
            updateProgress(LocalizableResourceUtils.INSTANCE.getLocalizedString("force_update_applying_progress"), background);
            updateCommand.start(context);
            return 1;

        } else {
            return 0;
        }
    }

    private void updateProgress(final String message, final boolean background) {
        // Background runs neither touch messageText nor signal the Handler, so any error text
        // stays intact.
        if (!background) {
            messageText = message;
            progressIndicatorHandler.sendEmptyMessage(UPDATE_MESSAGE);
        }
    }

    private void startUserDataSyncService(boolean fullUserDataSync) {
        // The string argument names this caller to the launcher.
        UserDataSyncLauncher.INSTANCE.launchFullSync(fullUserDataSync, "ForceUpdate.startUserDataSyncService");
    }

    /**
     * Pairs one update command with the downloads that must all finish before it runs. The
     * downloads keep the order they were passed in.
     */
    class UpdateTask {
        final List<DownloadCommand> downloadCommands = new ArrayList<DownloadCommand>();
        final UpdateCommand updateCommand;

        UpdateTask(final UpdateCommand updateCommand, final DownloadCommand... downloadCommands) {
            this.updateCommand = updateCommand;
            Collections.addAll(this.downloadCommands, downloadCommands);
        }
    }

    /**
     * Outcome of one run on this instance, used to pick the finally branch and the end toast.
     */
    private enum LocalTaskUpdateState {
        NO_UPDATES, UPDATED, ERROR, DOWNLOADED_BUT_UPDATE_IS_PENDING, CANCELED
    }

    /**
     * Process-wide phase stored in the static globalUpdateState field.
     */
    public enum GlobalUpdateState {
        IDLE, DOWNLOADING, DOWNLOADED_BUT_UPDATE_IS_PENDING, APPLYING_UPDATES
    }

}
