/*
 * Downloads the managed file list in parallel. canRun gates runs on the file timer and restarts it
 * when it admits a run. run builds the list, makes sure the download folder exists, and submits
 * one task per file that has a URL to a pool of 20 threads, then shuts the pool down and waits for
 * it. The pool and the HTTP client are static fields, replaced at the start of each run.
 */
package com.syrivel.android.updater.command.download;

import android.content.Context;

import com.syrivel.android.common.http.HttpUtil;
import com.syrivel.android.common.timer.IntervalTimer;
import com.syrivel.android.updater.factory.FileUpdateTimerFactory;
import com.syrivel.editionsmanager.utils.PathUtils;
import com.syrivel.infrastructure.android.service.download.DownloadFile;
import com.syrivel.infrastructure.android.service.download.DownloadFileBuilder;
import com.syrivel.infrastructure.android.service.download.GenericDownloadProcess;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class LegacyDownloadCommand extends DownloadCommand {

    private static final int THREAD_NUMBER = 20;
    private static ExecutorService executor;
    private static OkHttpClient httpClient;

    private final Context context;

    public LegacyDownloadCommand(Context context) {
        this.context = context;
    }

    @Override
    public boolean canRun() {
        IntervalTimer updaterTimer = FileUpdateTimerFactory.createUpdaterTimer(context);
        if (updaterTimer.isElapsed()) {
            updaterTimer.restart();
            return true;
        }
        return false;
    }

    @Override
    public void run() {
        setupConnection();
        List<DownloadFile> listFile = DownloadFileBuilder.buildDownloadList(context);

        File downloadDirectory = new File(PathUtils.INSTANCE.getDownloadFolderPath());
        // If the folder is missing and cannot be created, no task is submitted, but the pool is
        // still shut down and awaited below.
        if (downloadDirectory.exists() || downloadDirectory.mkdirs()) {
            for (DownloadFile file : listFile) {
                // Entries without a download URL are skipped rather than submitted.
                if (file.downloadUrl != null) {
                    executor.submit(new GenericDownloadProcess(httpClient, file));
                }
            }
        }

        // shutdown lets the submitted tasks finish but accepts no new ones; awaitTermination then
        // blocks for at most 600000 ms (ten minutes), and its boolean result is not checked, so
        // run can return while downloads are still going.
        executor.shutdown();
        try {
            executor.awaitTermination(10 * 60 * 1000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    private void setupConnection() {
        executor = Executors.newFixedThreadPool(THREAD_NUMBER);
        httpClient = HttpUtil.INSTANCE.getClient();
    }

}
