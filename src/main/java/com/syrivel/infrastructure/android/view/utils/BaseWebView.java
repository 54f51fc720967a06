/*
 * A WebView that enables JavaScript and DOM storage, routes its WebViewClient and WebChromeClient
 * through delegators so more than one client gets callbacks, and shows a progress bar that follows
 * page loading. The constructor installs a default client that hides the bar when a page finishes
 * and injects a script that reports empty pages back through the JavaScriptLogger bridge into
 * jsLog. addTo wraps the view and bar in a RelativeLayout and creates the visibility delegate
 * jsLog needs; pause drops it, after which log messages are ignored. The canDestroy flag is set
 * through ICanDestroyOnStopEvent, which FileChooserWebChromeClient clears while its picker is open
 * and sets again on result.
 */
package com.syrivel.infrastructure.android.view.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.syrivel.android.R;
import com.syrivel.atouch.infrastructure.android.application.event.BaseEventBus;
import com.syrivel.common.util.ATouchMainLooper;
import com.syrivel.domain.appdriver.IViewBehavior;
import com.syrivel.domain.view.IView;
import com.syrivel.domain.view.IViewGroup;
import com.syrivel.infrastructure.plist.XMLNode;

public class BaseWebView extends WebView implements IView<View>, JavaScriptLogger.IJavaScriptLogger, FileChooserWebChromeClient.ICanDestroyOnStopEvent {

    /**
     * setWebViewClient passes every client to this delegator and always installs the delegator
     * itself as the real client, so the default client from the constructor is kept.
     */
    private final WebViewClientDelegator viewDelegator = new WebViewClientDelegator();
    private final WebChromeClientDelegator chromeDelegator = new WebChromeClientDelegator();

    /**
     * Non-null only between addTo and pause; jsLog drops messages while it is null.
     */
    private VisibilityCheckDelegate visibilityCheckDelegate;
    protected ViewGroup viewGroup;
    protected ProgressBar progressBar;
    private boolean canDestroy = true;
    /**
     * Set by destroy so callers can check with destroyed() before using the view.
     */
    private boolean wasDestroyed = false;

    public BaseWebView(Context context) {
        this(context, null);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setDefaultTextEncodingName("UTF-8");
        // File URLs may load, but the two following settings stop scripts in file pages from
        // reading other files or other origins.
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // Goes through the overridden setWebViewClient, so the default client is added to
        // viewDelegator.
        setWebViewClient(buildDefaultWebViewClient());
        debugWebViewInChrome(context);
        // A JavaScript interface is only seen by pages loaded after it is added, so it is
        // registered here before any load.
        JavaScriptLogger.addLoggerToWebView(this, this);

        // The bar must exist before addTo adds it and before the progress chrome client first
        // writes to it.
        setupProgressBar();
    }

    public static void cleanJSTemplateWebViewCache(final Context context) {
        // A throwaway WebView is created only to call clearCache(true), which clears the cache
        // shared by every WebView in the app, disk files included.
        ATouchMainLooper.runOnUiHandler(() -> new WebView(context).clearCache(true));
    }

    private void debugWebViewInChrome(Context context) {
        // Remote debugging is turned on only when the app is built debuggable.
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }


    @Override
    public void destroy() {
        this.wasDestroyed = true;
        super.destroy();
    }

    public boolean destroyed() {
        return this.wasDestroyed;
    }

    @Override
    public void setWebViewClient(WebViewClient webViewClient) {
        viewDelegator.addClient(webViewClient);
        super.setWebViewClient(viewDelegator);
    }

    @Override
    public void setWebChromeClient(WebChromeClient webChromeClient) {
        // The progress client is added before the caller's client on every call, so the bar keeps
        // updating whatever client is passed.
        chromeDelegator.addClient(newWebChromeClientProgress());
        chromeDelegator.addClient(webChromeClient);
        super.setWebChromeClient(chromeDelegator);
    }

    public void pause() {
        if (visibilityCheckDelegate != null) {
            visibilityCheckDelegate.destroy();
            visibilityCheckDelegate = null;
        }
    }

    @Override
    public void addTo(IViewGroup<View> iViewGroup) {
        // The outer layout gets LinearLayout params to fit its container; both children align to
        // the top, and the bar is added after the WebView so it draws over the page's top edge.
        RelativeLayout webViewParent = new RelativeLayout(getContext());
        webViewParent.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        RelativeLayout.LayoutParams progressBarLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        progressBarLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        webViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

        webViewParent.addView(this, webViewParams);
        // progressBar was inflated without a parent, so its layout params come only from here.
        webViewParent.addView(progressBar, progressBarLayoutParams);
        iViewGroup.add(webViewParent);
        // Created after the view is attached, which is what allows jsLog to show messages.
        visibilityCheckDelegate = new VisibilityCheckDelegate(this);
    }

    @Override
    public void register(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
        BaseEventBus.register(this);
    }

    @Override
    public void apply(IViewBehavior<View> iViewBehavior, XMLNode xmlNode) {
    }

    @Override
    public void jsLog(String url, String message) {
        if (visibilityCheckDelegate == null) {
            return;
        }
        // The toast waits until the view is visible; its text is the message, a blank line, then
        // the URL.
        visibilityCheckDelegate.runWhenVisible(new DisplayToasterRunnable(JavaScriptLogger.formatJSLogMessage(url, message)));
    }

    @Override
    public void canDestroy(boolean state) {
        this.canDestroy = state;
    }

    public boolean canDestroy() {
        return canDestroy;
    }


    public void createProgressDialog() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void deleteProgressDialog() {
        progressBar.setVisibility(View.GONE);
    }

    private WebViewClient buildDefaultWebViewClient() {
        return new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs on every finished page, including the reload case below.
                deleteProgressDialog();
                // reload the URL if it's a Google Docs viewer page and has no title
                if (url.contains("docs.google.com/gview") && TextUtils.isEmpty(view.getTitle())) {
                    view.reload();
                    return;
                }

                // Skipped only for the Google Docs reload case above, which returns first.
                JavaScriptLogger.runJSLogger(view, url);
            }
        };
    }

    private WebChromeClient newWebChromeClientProgress() {
        return new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // WebView reports progress from 0 to 100 and the value is set on the bar
                // unchanged.
                progressBar.setProgress(newProgress);
            }
        };
    }

    private void setupProgressBar() {
        LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        progressBar = (ProgressBar) vi.inflate(R.layout.web_view_progress_bar, null);
    }
}
