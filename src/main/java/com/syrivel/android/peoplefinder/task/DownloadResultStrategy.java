package com.syrivel.android.peoplefinder.task;

/**
 * Told whether the shared-location data (and the sharer's photo) were downloaded and stored.
 */
public interface DownloadResultStrategy {

    DownloadResultStrategy NULL = result -> { };

    void onDownloadFinished(boolean result);
}
