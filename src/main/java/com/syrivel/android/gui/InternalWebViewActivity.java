/*
 * Shows a web page from a Uri carried in the launching intent, either in a Custom Tab (after which
 * the activity closes) or in an embedded BaseWebView. newIntent turns query flags of the Uri into
 * extras. onCreate then runs initViews directly or, when authentication is required, only after
 * LoginDSL reports success. initViews builds the final URL, appending a community token, the
 * logged user's login name or a PDF viewer wrapper as the extras and configuration ask. In the web
 * view, special links go to other components as intents, load errors close the page with a
 * message, and Back walks the page history first.
 */
package com.syrivel.android.gui;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;

import com.syrivel.android.R;
import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.atouch.domain.login.LoginDSL;
import com.syrivel.atouch.domain.login.LoginListener;
import com.syrivel.atouch.infrastructure.android.activity.BaseContentPageActivity;
import com.syrivel.atouch.infrastructure.android.application.event.OnLoginEvent;
import com.syrivel.common.edition.EditionValues;
import com.syrivel.domain.appdriver.IViewBehavior;
import com.syrivel.domain.view.IViewGroup;
import com.syrivel.editionsmanager.data.local.configurations.EditionPackageResources;
import com.syrivel.editionsmanager.domain.ConfigurationRepository;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;
import com.syrivel.features.login.data.local.UserLocalDataSource;
import com.syrivel.features.statistics.StatisticBridge;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.infrastructure.android.view.utils.BaseWebView;
import com.syrivel.infrastructure.android.view.utils.FileChooserWebChromeClient;
import com.syrivel.infrastructure.plist.XMLNode;
import com.syrivel.nomad.shared.core.configuration.deserializers.ActionOpenUrlWithParameterConfig;
import com.syrivel.sharedpreferences.repository.OAuthPreferences;
import com.syrivel.statistics.data.model.StatisticEvents;
import com.squareup.otto.Subscribe;

import java.security.InvalidParameterException;

import kotlin.text.StringsKt;

import timber.log.Timber;

/**
 * Affiche un site web.
 */
@SuppressWarnings("WeakerAccess")
public class InternalWebViewActivity extends BaseContentPageActivity {

    /**
     * Created only in the embedded branch of initViews. It stays null in Custom Tab mode and until
     * login succeeds, and onKeyDown checks for that.
     */
    private BaseWebView webView;
    /**
     * Set by initViews and read again by shareUrl, so sharing sends the built URL, including any
     * appended parameters or PDF wrapping.
     */
    Uri url;
    /**
     * Read by onCreateOptionsMenu to decide whether the share item is shown.
     */
    Boolean share = false;
    Boolean navigation = false;
    /**
     * An arbitrary id for the share menu item, matched in onOptionsItemSelected.
     */
    private static final int MENU_ITEM_SHARE = 123123;

    private static final String URI_EXTRA = "uri";
    private static final String WITH_SHARE_EXTRA = "withShare";
    private static final String WITH_NAVIGATION_EXTRA = "withNavigation";
    private static final String WITH_COMMUNITY_EXTRA = "withCommunity";
    private static final String WITH_AUTHENTICATION_EXTRA = "withAuthentication";

    /**
     * Cree l'intent pour ouvrir une url.
     */
    public static Intent newIntent(Context context, Uri uri, Boolean appendEmailEnabled, Class activityClass) {

        // getBooleanQueryParameter gives the default when the parameter is absent, false for
        // "false" or "0" in any case, and true for any other value. For example,
        // "?share=1&navigation=false" yields withShare true and withNavigation false.
        final boolean withShare = uri.getBooleanQueryParameter("share", false);
        final boolean withNavigation = uri.getBooleanQueryParameter("navigation", false);
        final boolean withCommunity = uri.getBooleanQueryParameter("community", false);
        final boolean withAuthentication = uri.getBooleanQueryParameter("authenticated", false);

        // activityClass lets callers open the page through a subclass. FLAG_ACTIVITY_NEW_TASK lets
        // the intent be started from a context that is not an activity.
        return new Intent(context, activityClass)
                .putExtra(URI_EXTRA, uri)
                .putExtra(WITH_SHARE_EXTRA, withShare)
                .putExtra(WITH_NAVIGATION_EXTRA, withNavigation)
                .putExtra(WITH_COMMUNITY_EXTRA, withCommunity)
                .putExtra(WITH_AUTHENTICATION_EXTRA, withAuthentication)
                .putExtra("appendEmailEnabled", appendEmailEnabled)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When authentication is required, nothing is shown until the login attempt ends:
        // initViews runs on success and the page finishes on error.
        if(authenticated()) {
            verifyUserState();
        } else {
            initViews();
        }
    }

    /**
     * True only when the Uri carried an authenticated flag, which newIntent copies into the extra.
     * load checks it again to add the token.
     */
    public boolean authenticated() {
        return getIntent().getBooleanExtra(WITH_AUTHENTICATION_EXTRA, false);
    }

    protected void initViews() {
        url = buildUrl();
        share = getIntent().getBooleanExtra(WITH_SHARE_EXTRA, false);
        navigation = getIntent().getBooleanExtra(WITH_NAVIGATION_EXTRA, false);

        setContentView(R.layout.activ_contact);

        // conteneur dans lequel le webview est ajoute
        ViewGroup container = findViewById(R.id.internal_webview_activity_container);

        // on charge la barre d'action de la page
        loadActionBar();

        //Si le webview doit Ãªtre affichÃ© en navigation
        if (navigation) {

            //CrÃ©ation de l'objet
            final CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();

            //Donne une couleur Ã  la barre de l'url
            CustomTabColorSchemeParams params = new CustomTabColorSchemeParams.Builder()
                    .setToolbarColor(EditionPackageResources.Companion.getInstance().getTone6())
                    .build();

            //DÃ©claration du style de la navigation
            intentBuilder.setDefaultColorSchemeParams(params);

            //DÃ©claration des animations lors de l'ouverture de la nagivation
            intentBuilder.setStartAnimations(this, R.anim.push_up_in, android.R.anim.fade_out);
            //DÃ©claration des animations lors de la fermeture de la nagivation
            intentBuilder.setExitAnimations(this, android.R.anim.fade_in, R.anim.push_down_out);

            //Creation de l'intent
            final CustomTabsIntent customTabsIntent = intentBuilder.build();

            //CrÃ©ation de la navigation
            customTabsIntent.launchUrl(this, url);

            // The Custom Tab shows the page in its own window, so this activity, with its empty
            // container, closes at once.
            finish();

            //Sinon le site est affiche dans le webview interne
        } else {

            webView = new BaseWebView(this);
            // This adapter only forwards add to the container and leaves the other IViewGroup
            // callbacks empty, so the web view is simply attached under
            // internal_webview_activity_container.
            webView.addTo(new IViewGroup<View>() {
                @Override
                public void add(View view) {
                    container.addView(view);
                }
                @Override public void apply(IViewBehavior<View> behavior, XMLNode localXML) {}
                @Override public void addTo(IViewGroup<View> parentGroup) {}
                @Override public void onCompositionComplete() {}
                @Override public void register(ViewGroup domGroup) {}
            });
            webView.setWebViewClient(buildWebViewClient());
            webView.setWebChromeClient(buildWebChromeClient());

            /* Zoom et adaptation de la page a l'ecran */
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(false);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);

            // les tÃ©lÃ©chargements sont confiÃ©s au DownloadManager
            webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                request.setMimeType(mimetype);
                // cookies de la session web
                String cookies = CookieManager.getInstance().getCookie(url);
                request.addRequestHeader("cookie", cookies);
                // Sending the page's user agent along with its cookies lets the download manager
                // fetch files that need the same web session.
                request.addRequestHeader("User-Agent", userAgent);
                request.setDescription("Downloading File...");
                // The same guessed name is used for the notification title and for the file saved
                // in the public Downloads directory.
                request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimetype));
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimetype));
                DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                // The download runs in the system DownloadManager, outside this activity, and a
                // completion notification stays visible.
                dm.enqueue(request);

                Toast.makeText(getApplicationContext(), "Downloading File", Toast.LENGTH_LONG).show(); //To notify the Client that the file is being downloaded

            });

            // A URL that fails URLUtil.isValidUrl, such as a relative one without a scheme, closes
            // the page with the localized not-available message instead of loading.
            if (URLUtil.isValidUrl(url.toString())) {
                load(url.toString());
            } else {
                closeActivityAndDisplayMessage(LocalizableResourceUtils.INSTANCE.getLocalizedString("not_available_for_this_show"));
            }
        }
    }

    private Uri buildUrl() {
        Uri url = getIntent().getParcelableExtra(URI_EXTRA);

        // The community token is appended as a token query parameter before any other step.
        if (getIntent().getBooleanExtra(WITH_COMMUNITY_EXTRA, false)) {
            url = url.buildUpon()
                    .appendQueryParameter("token", OAuthPreferences.INSTANCE.getCommunityOAuthToken())
                    .build();
        }

        // The login name goes to the target itself, before a pdf could be wrapped in the viewer.
        ActionOpenUrlWithParameterConfig actionOpenUrlWithParameterConfig = ConfigurationRepository.INSTANCE.getSmartActionsConfigurationProvider().getCurrentConfig().getOpenUrlWithParam();

        // Both the intent extra and the smart action configuration must enable this. An empty
        // configured parameter name is logged and leaves the URL unchanged.
        if (getIntent().getBooleanExtra("appendEmailEnabled", false) && actionOpenUrlWithParameterConfig.getEnabled()) {
            String parameterName = actionOpenUrlWithParameterConfig.getParameterName();

            if (parameterName.isEmpty()) {
                Timber.e(new InvalidParameterException("Parameter name was not specified"));
            } else {
                url = url.buildUpon().
                        appendQueryParameter(parameterName, UserLocalDataSource.INSTANCE.getLoggedUserLoginName())
                        .build();
            }

        }

        String urlString = url.toString();

        // URLs containing "shrm" are never wrapped. Others ending in .pdf or .PDF go through the
        // Google Docs viewer, with the whole URL appended as is. Only the end of the full string
        // is checked, so a URL that got a query parameter above, or that uses another casing such
        // as .Pdf, is loaded directly.
        if (!urlString.contains("shrm")) {
            if (urlString.endsWith(".pdf") || urlString.endsWith(".PDF")) {
                url = Uri.parse("http://docs.google.com/gview?embedded=true&url=" + urlString);
            }
        }

        return url;
    }

    /**
     * Barre d'action de la page
     */
    private void loadActionBar() {
        // getSupportActionBar returns null when the theme has no action bar, and then the title
        // and up button are skipped.
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The app name stays as the title until onPageFinished replaces it with the page
            // title.
            actionBar.setTitle(R.string.app_name);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item is added only when the Uri's share flag was set, so a page opened without it
        // has no share action.
        if (share) {
            menu.add(Menu.NONE, MENU_ITEM_SHARE, Menu.NONE, "Share").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button closes the page outright, while the Back key first walks the web history.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == MENU_ITEM_SHARE) {
            shareUrl();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private void shareUrl() {
        // Shares the URL as built by initViews, not the page currently shown after navigating
        // inside the web view.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        shareIntent.putExtra(Intent.EXTRA_TEXT, url.toString());
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_title_menu)));
    }

    private void load(String url) {
        // statsUrl keeps the URL from before composeURL adds the user's token, so statistics
        // record the plain page address.
        webView.createProgressDialog();
        String statsUrl = url;

        if (authenticated()) {
            url = com.syrivel.atouch.infrastructure.android.util.URLUtil.composeURL(url, UserLocalDataSource.INSTANCE.getToken());
        }

        webView.loadUrl(url);
        sendStats(statsUrl);
    }

    /**
     * Creer le client interne.
     */
    private WebViewClient buildWebViewClient() {
        return new WebViewClient() {
            // Returning true means the link was handed to another component and the web view must
            // not load it. Returning false lets the web view load it normally, which also happens
            // when any step throws. The checks run in order: dialer, email, app scheme or edition
            // code, then the partner host.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    Uri uri = Uri.parse(url);
                    // tel: links open the dialer with the number filled in, not a direct call.
                    if (url.startsWith("tel:")) {
                        Intent dialIntent = new Intent(Intent.ACTION_DIAL).setData(uri);
                        view.getContext().startActivity(dialIntent);
                        return true;
                    }
                    if (url.startsWith("mailto:")) {
                        Intent intent = new Intent(Intent.ACTION_SENDTO)
                                .setData(Uri.parse(url)); // only email apps should handle this
                        view.getContext().startActivity(intent);
                        return true;
                    }
                    String smartActionPrefix = view.getContext().getString(R.string.scheme_name);
                    String edition = EditionValues.INSTANCE.getEditionCode();
                    if (url.startsWith(smartActionPrefix) || url.startsWith(edition)) {
                        // The scheme prefix is replaced, ignoring case, by the edition code, so a
                        // link starting with either form reaches NavigationIntentFactory as an
                        // edition-code link.
                        url = StringsKt.replace(url, smartActionPrefix, edition, true);
                        Intent intent = NavigationIntentFactory.newSmartActionIntent(url);
                        if (intent == null) {
                            // When no smart action matches, the original Uri, parsed before the
                            // replacement, is broadcast as ACTION_VIEW.
                            intent = new Intent(Intent.ACTION_VIEW, uri);
                        }
                        // Smart action intents are broadcast rather than started as activities.
                        view.getContext().sendBroadcast(intent);
                        return true;
                    }
                    String host = uri.getHost();
                    // Links to this one host open in apps registered for the custom category.
                    // resolveActivity avoids starting an intent no app accepts, and the link
                    // counts as handled either way, so the web view never loads it.
                    if (host != null && host.equals("partner-apps.example")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        intent.addCategory("com.syrivel.intent.filter.CATEGORY");
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivity(intent);
                        } else {
                            Timber.e("No matching application for intent filter");
                        }
                        return true;
                    }
                } catch (Exception e) {
                    Timber.e(e);
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // If the page gives no title, the current title is kept.
                final String title = view.getTitle();
                // sur certain site on ne recoit pas le titre
                if (StringUtils.isNotNullAndNotEmpty(title) && getSupportActionBar() != null) {
                    getSupportActionBar().setTitle(title);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Timeout, host lookup and connection failures count as no connection. Every other
                // error code shows the technical error message, and both cases close the page.
                if (errorCode == WebViewClient.ERROR_TIMEOUT || errorCode == WebViewClient.ERROR_HOST_LOOKUP || errorCode == WebViewClient.ERROR_CONNECT) {
                    Timber.w("Unable to load page %s (error code: %s)", failingUrl, errorCode);
                    closeActivityAndDisplayMessage(LocalizableResourceUtils.INSTANCE.getLocalizedString("no_internet_connection_try_again"));
                } else {
                     closeActivityAndDisplayMessage(LocalizableResourceUtils.INSTANCE.getLocalizedString("message_technical_eror"));
                }
            }

        };
    }

    private WebChromeClient buildWebChromeClient() {
        return new FileChooserWebChromeClient(this, null);
    }

    protected void verifyUserState() {
        LoginDSL.INSTANCE.login(this, new LoginListener() {
            @Override
            public void onSuccess() {
                // initViews and finish touch the activity's views and lifecycle, so both are
                // posted to the UI thread whichever thread reports the login result.
                runOnUiThread(() -> initViews());
            }
            @Override
            public void onError() {
                runOnUiThread(() -> finish());
            }
        });
    }

    /**
     * Shows the message as a long toast, then closes the page. It is used for invalid URLs and
     * load errors.
     */
    private void closeActivityAndDisplayMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * Reported as an OPEN_WEB event for the current page.
     */
    private void sendStats(String link) {
        StatisticBridge.INSTANCE.sendFromCurrentPage(StatisticEvents.OPEN_WEB, link);
    }

    /**
     * webView is null in Custom Tab mode or until login succeeds, which is why the condition
     * checks it before asking for history.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the Back button and if there's history
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        // If it wasn't the Back key or there's no web page history, bubble up to the default
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe
    public void onLoginEvent(OnLoginEvent onLoginEvent) {
        // Any delivered login event closes this page, whatever it is currently showing.
        finish();
    }
}
