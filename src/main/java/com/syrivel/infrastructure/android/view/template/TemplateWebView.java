/*
 * Renders a template inside a WebView for the current page's entity. The constructor reads the
 * template id and a fallback parameter from the XML node, resolves the entity id and bridge
 * arguments from the context, installs the clients, and then calls onInjectionDone itself.
 * onInjectionDone builds XML data for the entity, picks and reads the template file, wraps it in a
 * JavaScript-bridge engine and loads the generated HTML. Local asset URLs are served from the
 * app's files, link clicks go to an intent resolver, and register subscribes the engine to the
 * event bus.
 */
package com.syrivel.infrastructure.android.view.template;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.syrivel.android.R;
import com.syrivel.android.core.service.template.TemplateDetail;
import com.syrivel.android.core.service.template.TemplateFactory;
import com.syrivel.android.core.service.template.TemplatingEngine;
import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.android.infrastructure.content.DataToXmlSerializer;
import com.syrivel.atouch.infrastructure.android.application.event.BaseEventBus;
import com.syrivel.atouch.infrastructure.android.application.event.OnLocalPauseEvent;
import com.syrivel.editionsmanager.utils.PathHelper;
import com.syrivel.editionsmanager.utils.PathUtils;
import com.syrivel.infrastructure.android.utils.PageUtils;
import com.syrivel.infrastructure.android.view.utils.BaseWebView;
import com.syrivel.infrastructure.android.view.utils.FileChooserWebChromeClient;
import com.syrivel.infrastructure.android.view.utils.JavaScriptLogger;
import com.syrivel.infrastructure.plist.XMLNode;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import timber.log.Timber;

public final class TemplateWebView extends BaseWebView {

    public static final String JAVASCRIPT_EXTENSION = "javascript";

    private final String templateAppDriverId;
    private final String entityId;
    private final String bridgeArgs;

    private final String parameter;

    private TemplatingEngine templatingEngine;

    public TemplateWebView(final Context context, final XMLNode params) {
        super(context);

        setId(R.id.templateView);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        LinearLayout.LayoutParams params_ = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(params_);

        parameter = params.getAttribute("parameter");
        templateAppDriverId = params.getAttribute("templateId");

        entityId = PageUtils.resolveEntityId(context);
        bridgeArgs = PageUtils.resolvePageParameter(context, "TAB_ARGS_KEY");
        setWebViewClient(buildWebViewClient());
        setWebChromeClient(buildWebChromeClient());

        requestFocus();

        // Called here so that templatingEngine is already set when register passes it to the event
        // bus.
        onInjectionDone();
    }

    public void onInjectionDone() {
        final String resolvedEntityToDisplay = resolveEntityToDisplayFromParameter(entityId);
        final String xmlData = buildXMLData(resolvedEntityToDisplay);
        String pageTemplateFileName = getPageTemplateFileName();
        final String content = PathUtils.INSTANCE.readAppDriverContent(pageTemplateFileName);
        templatingEngine = createViewTemplate(xmlData, content);
        injectContent(templatingEngine.generateContent(getContext()));
    }

    private String resolveEntityToDisplayFromParameter(String targetParameterValue) {

        // The page's entity id is used when it passes; the node's "parameter" attribute is used
        // only when isNotNullAndNotEmpty rejects the id.
        if (!StringUtils.isNotNullAndNotEmpty(targetParameterValue)) {
            targetParameterValue = parameter;
        }

        return targetParameterValue;
    }

    /**
     * Returns the serialized XML, or an empty string when the template is not marked as included,
     * when no data comes back, or when anything throws. The timing is logged only on success.
     */
    private String buildXMLData(final String resolvedEntityToDisplay) {
        final Context context = getContext();
        try {

            if (DataToXmlSerializer.isContentIncluded(context, templateAppDriverId)) {

                long startTime = System.currentTimeMillis();

                final String xmlData = getXmlDataFromContents(context, templateAppDriverId, resolvedEntityToDisplay);

                if (xmlData != null) {
                    long duration = System.currentTimeMillis() - startTime;
                    Timber.d("Complete Xml data generation: " + templateAppDriverId + " - " + duration);

                    return xmlData;
                }

            }
        } catch (Exception e) {
            Timber.w(e, "Unable to extract xml");
        }

        return "";
    }

    @Nullable
    private String getXmlDataFromContents(final Context context, final String templateAppDriverId, final String resolvedEntityToDisplay) {
        try {
            final String contentFileName = context.getString(R.string.shared_content_file_name);
            // Reads the shared content file named by a string resource and extracts the part for
            // this template id. An empty result skips serialization and yields null.
            String output = DataToXmlSerializer.locateContent(templateAppDriverId, PathUtils.INSTANCE.readContent(contentFileName));

            if (output.length() > 0) {
                long startNewTime = System.currentTimeMillis();
                final String xml = new DataToXmlSerializer().serializeIntoXml(context, output, resolvedEntityToDisplay);
                long duration = System.currentTimeMillis() - startNewTime;

                Timber.d("Xml data generation (XmlPullParser): " + templateAppDriverId + " - " + duration);
                return xml;
            }

        } catch (Throwable e) {
            Timber.w(e, "Unable to extract xml data from contents.xml");
        }
        return null;
    }

    private String getPageTemplateFileName() {
        // The last file whose name contains "javascript" wins, because the loop does not stop at a
        // match. With no match the first file is used, and with no files the name stays empty. For
        // example, [a.html, b.javascript, c.javascript] gives c.javascript.
        File[] files = TemplateUtils.INSTANCE.getFiles(templateAppDriverId);
        String contentFileName = "";
        if (files.length > 0) {
            for (File file : files) {
                if (file.getName().contains(JAVASCRIPT_EXTENSION)) {
                    contentFileName = file.getName();
                }
            }
            if (contentFileName.isEmpty()) {
                contentFileName = files[0].getName();
            }
        }
        return contentFileName;
    }

    private TemplatingEngine createViewTemplate(final String xmlData, final String content) {

        // Content that contains an XSL stylesheet becomes an XML template that transforms xmlData.
        // Anything else is treated as HTML, and xmlData is not used.
        final TemplatingEngine engine = content.contains("<xsl:stylesheet") ?
                TemplateFactory.newXMLTemplate(content, xmlData) :
                TemplateFactory.newHTMLTemplate(content);

        // The bridge detail carries the page's raw entityId, not the fallback chosen by
        // resolveEntityToDisplayFromParameter.
        return TemplateFactory.newJSBridgTemplateEngineDecorator(engine,
                this,
                TemplateDetail.newTemplateDetail(templateAppDriverId, entityId, bridgeArgs));
    }

    private WebViewClient buildWebViewClient() {
        return new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation goes to the intent resolver, and returning true stops the
                // WebView from loading the URL itself. The cast holds because this client is only
                // built in this class's constructor and installed on this view.
                TemplateWebViewSmartActionResolverKt.invokeIntentFromUrl(view.getContext(), url, ((TemplateWebView) view).entityId);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // After each page load, the login script from the app's files is run, and then the
                // JavaScript logger is attached.
                view.evaluateJavascript(PathUtils.INSTANCE.read(PathHelper.INSTANCE.getFilePath("js/loginTemplate.js")), null);
                JavaScriptLogger.runJSLogger(view, url);
                super.onPageFinished(view, url);
            }

            private String getMimeType(final String url) {
                final String extension = MimeTypeMap.getFileExtensionFromUrl(url).toLowerCase();
                String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

                if (type == null) {
                    if (extension.equals("js")) {
                        type = "text/javascript";
                    } else {
                        type = "*/*";
                    }
                }

                return type;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                WebResourceResponse response = null;

                if (url.startsWith("file:///android_asset/")) {
                    String urlTail = url.replace("file:///android_asset/", "");

                    if (!TextUtils.isEmpty(urlTail)) {
                        File file = new File(PathHelper.INSTANCE.getFilePath(urlTail));
                        try {
                            response = new WebResourceResponse(getMimeType(url), "UTF-8", new FileInputStream(file));
                        } catch (FileNotFoundException e) {
                            Timber.d(e, "Local file not found");
                        }
                    }
                }

                // A missing file, an empty tail, or any other URL falls back to WebViewClient's
                // default handling.
                if (response == null) {
                    response = super.shouldInterceptRequest(view, url);
                }

                return response;
            }
        };
    }

    private WebChromeClient buildWebChromeClient() {

        return new FileChooserWebChromeClient(getContext(), this) {
            @Override
            public void onProgressChanged(final WebView view, final int progress) {
                Timber.i("Chrome progress :%s", progress);
                super.onProgressChanged(view, progress);
            }
        };
    }

    private void injectContent(final String html) {


        Handler handler = new Handler(getContext().getMainLooper());
        handler.postDelayed(() -> loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null), 300);

    }

    @Override
    public void register(final ViewGroup viewGroup) {
        super.register(viewGroup);
        // Relies on onInjectionDone having set templatingEngine, which the constructor ensures
        // before any register call.
        BaseEventBus.register(templatingEngine);
    }

    @Subscribe
    public void onLocalPauseEvent(final OnLocalPauseEvent onLocalPauseEvent) {
        // Compares the event's view group with the inherited viewGroup field by identity, so pause
        // events aimed at other groups are ignored.
        if (onLocalPauseEvent.getViewGroup() == this.viewGroup) {
            super.pause();
        }
    }


}
