/*
 * Downloads a sharer photo in two stages. doInBackground streams it into the shared-location
 * folder under the download folder, naming the file by an MD5-based hash of the URL. onPostExecute
 * then copies it to the same-named folder under the root path and deletes the download copy. Both
 * stages derive the name from the URL, so the same URL maps to the same file and overwrites an
 * earlier copy. The strategy gets one report, false if either stage fails.
 */
package com.syrivel.android.peoplefinder.task;

import android.content.Context;
import android.os.AsyncTask;

import com.syrivel.activtouch.common.io.IoUtils;
import com.syrivel.android.R;
import com.syrivel.android.peoplefinder.service.FetchUserDataWebService;
import com.syrivel.android.peoplefinder.service.ShareServiceFactory;
import com.syrivel.common.util.HashUtilKt;
import com.syrivel.editionsmanager.utils.PathHelper;
import com.syrivel.editionsmanager.utils.PathUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import timber.log.Timber;

public class DownloadPhotoAsyncTask extends AsyncTask<Void,Void,Boolean> {
    private final String photoURL;
    private final DownloadResultStrategy resultStrategy;
    private final Context context;

    public DownloadPhotoAsyncTask(Context context, DownloadResultStrategy resultStrategy, String photoURL) {
        this.context = context;
        this.resultStrategy = resultStrategy;
        this.photoURL = photoURL;
    }

    protected Boolean doInBackground(Void... params) {
        FetchUserDataWebService webService = ShareServiceFactory.newFetchUserDataWebService(context);
        boolean result = false;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = webService.getPhoto(photoURL);
            String rootPath = PathHelper.INSTANCE.appendPath(PathUtils.INSTANCE.getDownloadFolderPath(),
                                                                context.getString(R.string.shared_location_folder_name));
            // onPostExecute recomputes this same hash to find the file, so the naming must stay
            // identical in both places.
            String filename = HashUtilKt.hashMD5withLength(photoURL);
            // mkdir creates only the last directory level, so the download folder itself must
            // already exist.
            createFolder(rootPath);
            outputStream = new FileOutputStream(PathHelper.INSTANCE.appendPath(rootPath, filename));
            IoUtils.INSTANCE.copy(inputStream, outputStream);
            // result turns true only after the full copy and flush; any exception leaves it false,
            // and finally closes both streams either way.
            outputStream.flush();
            result = true;
        } catch(Exception e1) {
            Timber.w(e1, "Unable to download file %s:", photoURL);
        } finally {
            IoUtils.INSTANCE.closeQuietly(inputStream);
            IoUtils.INSTANCE.closeQuietly(outputStream);
        }
        return result;
    }

    protected void onPostExecute(Boolean result) {
        // The second stage runs only after a successful download; a failed one goes straight to
        // the strategy with false.
        if(result) {
            InputStream in = null;
            OutputStream out = null;
            try {
                // Move the downloaded photo from the download folder to the root folder
                String filename = HashUtilKt.hashMD5withLength(photoURL);
                String source = PathHelper.INSTANCE.appendPath(PathUtils.INSTANCE.getDownloadFolderPath(),context.getString(R.string.shared_location_folder_name));
                String path = PathHelper.INSTANCE.appendPath(source, filename);
                in = new FileInputStream(path);
                String dest = PathHelper.INSTANCE.appendPath(PathUtils.INSTANCE.getRootPath(), context.getString(R.string.shared_location_folder_name));
                createFolder(dest);
                out = new FileOutputStream(PathHelper.INSTANCE.appendPath(dest, filename));
                IoUtils.INSTANCE.copy(in, out);
                // The source stream is closed before its file is deleted below.
                in.close();
                out.flush();
                // The download copy is removed only after a successful copy; if the copy throws,
                // the file stays in the download folder and result becomes false.
                deleteFile(path);
            } catch(Exception e) {
                timber.log.Timber.e(e);
                result = false;
            } finally {
                IoUtils.INSTANCE.closeQuietly(in);
                IoUtils.INSTANCE.closeQuietly(out);
            }
        }

        // Reached on every path, so the strategy hears from this task exactly once.
        resultStrategy.onDownloadFinished(result);
    }

    private void deleteFile(String path) {
        File file = new File(path);
        file.delete();
    }

    private void createFolder(String path) {
        File folder = new File(path);
        // mkdir's return value is ignored; a failure shows up later when the FileOutputStream
        // cannot open the path.
        if(!folder.exists())
            folder.mkdir();
    }
}
