/*
 * Runs the edition package download as a gated command. canRun admits a run only when the package
 * timer has elapsed, and restarts that timer before returning true. run looks up the active
 * edition, starts its download through the injected use case, and blocks the calling thread until
 * that job finishes.
 */
package com.syrivel.android.updater.command.download;

import android.content.Context;

import com.syrivel.android.common.timer.IntervalTimer;
import com.syrivel.android.updater.factory.PackageUpdateTimerFactory;
import com.syrivel.common.edition.model.EditionParameters;
import com.syrivel.container.data.local.edition.EditionTrackingRepository;
import com.syrivel.container.domain.editionmanagement.DownloadEditionUseCase;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Job;
import org.koin.java.KoinJavaComponent;

public class ContainerDownloadCommand extends DownloadCommand {

    private final Context context;

    public ContainerDownloadCommand(Context context) {
        this.context = context;
    }

    @Override
    public boolean canRun() {
        IntervalTimer updaterTimer = PackageUpdateTimerFactory.createUpdaterTimer(context);
        // The timer is restarted inside the check itself, so a true result uses up the cooldown
        // window: calls made later within the cooldown return false even if the download never
        // ran.
        if (updaterTimer.isElapsed()) {
            updaterTimer.restart();
            return true;
        }
        return false;
    }

    @Override
    public void run() {
        EditionParameters active = ((EditionTrackingRepository) KoinJavaComponent.get(EditionTrackingRepository.class))
                .getActiveEditionSync();
        Job download = ((DownloadEditionUseCase) KoinJavaComponent.get(DownloadEditionUseCase.class))
                .invokeSync(active.getEditionCode(), active.getBranch());
        try {
            // runBlocking around join keeps run synchronous, so the command returns only once the
            // download job completes; an interruption is rethrown as an unchecked exception.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> download.join(continuation));
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
