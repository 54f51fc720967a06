/*
 * Bridges page JavaScript to native code: an instance is registered as window.JavaScriptLogger,
 * and after each load runJSLogger injects a script that calls log only when both body and head are
 * empty. log writes a warning and forwards to the IJavaScriptLogger callback, which BaseWebView
 * turns into a toast.
 */
package com.syrivel.infrastructure.android.view.utils;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;

import timber.log.Timber;

public class JavaScriptLogger {
    /**
     * The %s becomes the localized message inside single quotes, sent along with the page's own
     * URL.
     */
    private static final String DEFAULT_JS_LOG = "javascript:{" +
            "   if (document.body.innerHTML==='' && document.head.innerHTML==='') {" +
            "       window.JavaScriptLogger.log(window.location.href, '%s');" +
            "   }" +
            "}";

    public interface IJavaScriptLogger {
        void jsLog(String url, String message);
    }

    private final IJavaScriptLogger callback;

    private JavaScriptLogger(IJavaScriptLogger callback) {
        this.callback = callback;
    }

    public static void addLoggerToWebView(WebView webView, IJavaScriptLogger caller) {
        if (webView != null) {
            webView.addJavascriptInterface(new JavaScriptLogger(caller), "JavaScriptLogger");
        }
    }

    @JavascriptInterface
    public void log(String url, String message) {
        Timber.w("%s: %s", message, url);
        callback.jsLog(url, message);
    }

    public static void runJSLogger(WebView view, String url) {
        Timber.w("Final URL %s", url);
        view.loadUrl(String.format(DEFAULT_JS_LOG,
                LocalizableResourceUtils.INSTANCE.getLocalizedString("js_logger_empty_page")));
    }

    public static String formatJSLogMessage(String url, String message) {
        // Example: ("u", "m") gives "m \n\n u".
        return String.format("%s \n\n %s", message, url);
    }
}
