/*
 * Reads a page definition through AppDriverItemReader and hands its root node to a listener, with
 * a bounded retry loop around failed reads.
 */
package com.syrivel.atouch.infrastructure.appdriver;

import android.content.Context;

import com.syrivel.infrastructure.plist.XMLNode;

import timber.log.Timber;

/**
 * This class helps loading pages.<br/>
 * A failed load is retried after a delay, up to {@link #MAX_RETRIES} times.
 */
public class PageLoaderFacade {
    /**
     * Bounds the retry loop in loadPage; with the value 0 the loop makes one attempt and delay is
     * never called.
     */
    private static final int MAX_RETRIES = 0;
    private static final int DELAY_BEFORE_RETRY_MS = 700;
    private final Context context;
    private final AppDriverItemReader itemReader = new AppDriverItemReader();

    public PageLoaderFacade(Context context) {
        this.context = context;
    }

    /**
     * Unlike loadPage, this passes reader exceptions on to the caller.
     */
    public XMLNode loadPageXml(String pageFileName) throws Exception {
        return itemReader.readPage(pageFileName);
    }

    /**
     * The listener is called only for a non-null node. Exceptions are logged and counted in
     * retryCount, and a failed read never reaches the listener.
     */
    public void loadPage(String pageFileName, PageLoadListener pageLoadListener) {
        int retryCount = 0;
        XMLNode node = null;
        do {
            try {
                node = loadPageXml(pageFileName);
                if (node != null) {
                    pageLoadListener.onPageLoaded(node);
                    return;
                }
            } catch (Exception e) {
                ++retryCount;
                Timber.e(e);
                // The sleep happens only when another attempt follows, so no time is spent after
                // the final failure.
                if (retryCount < MAX_RETRIES) {
                    delay();
                }
            }
        } while (retryCount < MAX_RETRIES && node == null);
    }

    /**
     * Blocks the calling thread for DELAY_BEFORE_RETRY_MS; an interrupt ends the wait early and is
     * swallowed.
     */
    private void delay() {
        try {
            Thread.sleep(DELAY_BEFORE_RETRY_MS);
        } catch (InterruptedException ignored) {
        }
    }
}
