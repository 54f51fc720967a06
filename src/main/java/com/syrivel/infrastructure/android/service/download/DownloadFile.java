package com.syrivel.infrastructure.android.service.download;

/**
 * One file to download: where from, whether it arrives compressed, and the folder and name it is
 * saved under.
 */
public class DownloadFile {
    public String downloadUrl;
    public boolean isCompressed;
    public String fileName;
    public String destinationFolder;
}
