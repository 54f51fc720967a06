/*
 * Applies downloaded edition files and reports whether any are waiting. isPending returns true
 * when either the active edition's package folder or the download folder has any entries. run
 * deletes the current localized and JS template release folders only when a downloaded counterpart
 * exists, then runs the edition update use case to completion. It then clears the web view
 * template cache and Glide's memory and disk caches, so old content is not served.
 */
package com.syrivel.android.updater.command.update;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.syrivel.common.util.ATouchMainLooper;
import com.syrivel.container.data.local.container.ContainerRepository;
import com.syrivel.container.data.local.edition.EditionTrackingRepository;
import com.syrivel.container.domain.editionmanagement.UpdateEditionUseCase;
import com.syrivel.editionsmanager.data.local.packages.PackageRepository;
import com.syrivel.editionsmanager.utils.PathUtils;
import com.syrivel.infrastructure.android.view.utils.BaseWebView;

import java.io.File;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.koin.java.KoinJavaComponent;

public class FileUpdateCommand extends UpdateCommand {

    /**
     * Both dependencies are resolved from Koin when the command is constructed, so Koin must be
     * started before an instance is created.
     */
    private final PackageRepository packageRepository = KoinJavaComponent.get(PackageRepository.class);
    private final UpdateEditionUseCase updateEditionUseCase = KoinJavaComponent.get(UpdateEditionUseCase.class);

    @Override
    public void run(Context context) throws Throwable {
        updateFiles(context);
    }

    @Override
    public boolean isPending(Context context) {
        return hasPendingUpdates();
    }

    public static boolean hasPendingUpdates() {
        EditionTrackingRepository editionTrackingRepository = KoinJavaComponent.get(EditionTrackingRepository.class);
        String packagePath = ((ContainerRepository) KoinJavaComponent.get(ContainerRepository.class))
                .getPackagePath(editionTrackingRepository.getActiveEditionSync());
        // File.list returns null when the path is not a readable directory, so a missing package
        // folder counts as no pending unzip.
        String[] packageFiles = new File(packagePath).list();
        boolean isUnzipPending = packageFiles != null && packageFiles.length > 0;
        File downloadPath = new File(PathUtils.INSTANCE.getDownloadFolderPath());
        // An absent or unreadable download folder makes listFiles return null, which counts as no
        // pending download.
        boolean isDownloadPending = downloadPath.listFiles() != null && downloadPath.listFiles().length > 0;
        return isDownloadPending || isUnzipPending;
    }


    private void updateFiles(Context context) throws InterruptedException {
        deleteCurrentLocalizedRootPathIfNewIsAvailable();
        deleteCurrentJsTemplatePathIfNewIsAvailable();
        // Blocks until the edition update job finishes, so the caches below are cleared only after
        // the new files are in place.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> updateEditionUseCase.invokeSync().join(continuation));
        BaseWebView.cleanJSTemplateWebViewCache(context);
        clearImageLoaderCaches(context);
    }

    private void deleteCurrentLocalizedRootPathIfNewIsAvailable() {
        if (new File(PathUtils.INSTANCE.getLocalizedDownloadRootPath()).exists()) {
            packageRepository.forceDelete(PathUtils.INSTANCE.getLocalizedReleaseRootPath());
        }
    }


    private void deleteCurrentJsTemplatePathIfNewIsAvailable() {
        if (new File(PathUtils.INSTANCE.getJsTemplateDownloadRootPath()).exists()) {
            packageRepository.forceDelete(PathUtils.INSTANCE.getJsTemplateReleaseRootPath());
        }
    }

    private void clearImageLoaderCaches(Context context) {
        clearGlideCaches(context);
    }
    
    private void clearGlideCaches(Context context) {
        // Glide must clear memory on the main thread and its disk cache off it, hence the UI
        // handler post and the separate thread; neither is awaited, so run can return before the
        // caches are empty.
        ATouchMainLooper.runOnUiHandler(() -> Glide.get(context).clearMemory());

        // Clears disk cache
        new Thread(() -> Glide.get(context).clearDiskCache()).start();
    }


}
