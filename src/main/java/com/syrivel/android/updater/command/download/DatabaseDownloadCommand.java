/*
 * Downloads incremental database updates into a file in the app files directory, named after the
 * current revision; for example, revision 42 gives updates.42.sql. canRun gates runs on the
 * database timer and restarts it when it admits a run. run removes any existing file for the
 * revision, streams the update into it through DownloadDatabaseUpdateService, and deletes it again
 * if nothing was written. getDatabaseRevisionFile is public and static so other code can locate
 * the same file.
 */
package com.syrivel.android.updater.command.download;

import android.content.Context;

import com.syrivel.activtouch.common.io.IoUtils;
import com.syrivel.activtouch.webservice.api.http.HttpGetService;
import com.syrivel.android.clientcomponents.http.AndroidHttpClient;
import com.syrivel.android.common.timer.IntervalTimer;
import com.syrivel.android.updater.factory.DataBaseUpdateTimerFactory;
import com.syrivel.common.util.LocaleUtils;
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory;
import com.syrivel.sharedpreferences.data.LocalePreferences;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class DatabaseDownloadCommand extends DownloadCommand {

    private static final String UPDATES_SQL_FILE_NAME = "updates.%s.sql";

    private final Context context;

    public DatabaseDownloadCommand(Context context) {
        this.context = context;
    }

    @Override
    public boolean canRun() {
        IntervalTimer updaterTimer = DataBaseUpdateTimerFactory.createUpdaterTimer(context);
        if (updaterTimer.isElapsed()) {
            updaterTimer.restart();
            return true;
        }
        return false;
    }

    @Override
    public void run() {

        try {
            File databaseRevisionFile = getDatabaseRevisionFile(context);
            // Removes any file left by an earlier run for this revision before the download
            // reopens that path.
            databaseRevisionFile.delete();
            downloadDatabaseUpdate();
            // A zero-length result is deleted, so a file stays at the revision path only when the
            // download wrote content to it.
            if (databaseRevisionFile.length() == 0) {
                databaseRevisionFile.delete();
            }
        } catch (IOException e) {
            // An IOException from opening the file or from the download is wrapped unchecked; the
            // empty-file cleanup above is then skipped.
            throw new RuntimeException(e);
        }
    }

    public static File getDatabaseRevisionFile(Context context) {
        String revisionFileName = resolveSQLRevisionFileName();
        return new File(context.getFilesDir().getAbsolutePath() + File.separator + revisionFileName);
    }

    private static String resolveSQLRevisionFileName() {
        return String.format(UPDATES_SQL_FILE_NAME, resolveCurrentDatabaseRevisionId());
    }

    /**
     * The revision is queried synchronously on every call, so the file name and the requested
     * revision reflect whatever the current edition database returns at that moment.
     */
    private static String resolveCurrentDatabaseRevisionId() {
        return String.valueOf(CurrentEditionQueryFactory.INSTANCE.getLastRevisionSync());
    }

    private void downloadDatabaseUpdate() throws IOException {
        // The revision is read again here and again when the file is opened, so the request and
        // the file name match only if the revision does not change between those queries.
        String lastRev = resolveCurrentDatabaseRevisionId();
        FileOutputStream fileOutputStream = openDatabaseUpdateFileStream();
        try {
            String lang = LocaleUtils.localeToString(LocalePreferences.INSTANCE.getCurrentLocale());
            LocaleUtils.localeToString(LocalePreferences.INSTANCE.getCurrentLocale());
            DownloadDatabaseUpdateService updateService = buildDatabaseUpdateService();
            updateService.downloadDatabaseUpdate(fileOutputStream, lang, lastRev);
        } finally {
            // Closing in finally releases the file stream even when the request or the write
            // throws.
            IoUtils.INSTANCE.closeQuietly(fileOutputStream);
        }
    }

    private FileOutputStream openDatabaseUpdateFileStream() throws FileNotFoundException {
        File file = getDatabaseRevisionFile(context);
        return new FileOutputStream(file);
    }

    private DownloadDatabaseUpdateService buildDatabaseUpdateService() {
        // A new HTTP client and service are built for each download; nothing is kept between runs.
        HttpGetService httpGetService = new AndroidHttpClient();
        return new DownloadDatabaseUpdateService(httpGetService);
    }
}
