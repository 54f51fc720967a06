/*
 * Downloads one file over a shared OkHttp client and writes the response body to
 * destinationFolder/fileName. run is the only entry point, and as a Runnable it reports nothing
 * back: every outcome ends in a log line.
 */
package com.syrivel.infrastructure.android.service.download;

import com.syrivel.activtouch.common.io.IoUtils;
import com.syrivel.android.common.http.HttpUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import timber.log.Timber;

public class GenericDownloadProcess implements Runnable {
    private final OkHttpClient sharedHttpClient;
    private final DownloadFile fileToDownload;

    public GenericDownloadProcess(OkHttpClient sharedHttpClient, DownloadFile fileToDownload) {
        this.sharedHttpClient = sharedHttpClient;
        this.fileToDownload = fileToDownload;
    }

    @Override
    public void run() {
        // try-with-resources closes the response, releasing its body and connection, on every
        // path.
        try (Response downloadResponse = HttpUtil.INSTANCE.getResponse(this.sharedHttpClient, fileToDownload.downloadUrl)) {
            // contentLength is -1 when the length is unknown, and that still passes. Only a
            // non-success status or an explicit length of zero is rejected.
            if (!(downloadResponse.isSuccessful() && (downloadResponse.body().contentLength() != 0L))) {
                Timber.e("Unable to download file %s (%s)", fileToDownload.fileName, fileToDownload.downloadUrl);
            } else {
                this.saveFileInRequiredFolder(downloadResponse);
                Timber.d("File downloaded %s (%s)", fileToDownload.fileName, fileToDownload.downloadUrl);
            }
        } catch (Exception e) {
            // Exceptions are swallowed here, so a caller running this on an executor never sees a
            // failure.
            Timber.e(e, "Unable to download file %s (%s)", fileToDownload.fileName, fileToDownload.downloadUrl);
        }
    }

    private void saveFileInRequiredFolder(Response response) throws IOException {
        // The FileOutputStream is opened without append, so it replaces any existing file of that
        // name.
        FileOutputStream outputStream = this.getFileOutputStreamForDownload();
        try {
            IoUtils.INSTANCE.copy(response.body().byteStream(), outputStream);
            outputStream.flush();
        } finally {
            IoUtils.INSTANCE.closeQuietly(outputStream);
        }
    }

    private FileOutputStream getFileOutputStreamForDownload() throws FileNotFoundException {
        File file = new File(fileToDownload.destinationFolder + File.separator + fileToDownload.fileName);
        return new FileOutputStream(file);
    }
}
