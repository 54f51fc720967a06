/*
 * Runs OAuth sign-in behind the LoginProvider interface. login and refresh each record a
 * statistics event, clear any earlier attempt and store a decorated listener in a static field
 * shared by every instance. They then either open the flow or start a token-refresh use case that
 * is handed this provider. endOAuthFlow, handleError and onRefreshCanceled report outcomes to that
 * listener. cleanState resets the listener and the silent flag, so a listener still waiting from
 * an earlier attempt is dropped without being told.
 */
package com.syrivel.features.login.old.authentication;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.syrivel.android.R;
import com.syrivel.android.community.data.CommunityRepository;
import com.syrivel.atouch.domain.login.LoginListener;
import com.syrivel.atouch.domain.login.LoginProvider;
import com.syrivel.atouch.plugin.login.LoginListenerDecorated;
import com.syrivel.common.edition.EditionValues;
import com.syrivel.common.util.ApacheBridge;
import com.syrivel.container.data.local.sharedpreferences.EditionPreferences;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;
import com.syrivel.features.login.data.OAuthRepository;
import com.syrivel.features.login.domain.LogUserAndActivateAccountUseCase;
import com.syrivel.features.login.domain.RefreshUserTokenUseCase;
import com.syrivel.features.login.domain.RegisterAndLogUserUseCase;
import com.syrivel.features.login.domain.StartOAuthFlowUseCase;
import com.syrivel.features.login.presentation.AuthenticationBroadcastReceiver;
import com.syrivel.features.login.presentation.OAuthActivity;
import com.syrivel.infrastructure.android.activity.GenericPopupMessageDialogActivity;
import com.syrivel.infrastructure.android.view.utils.LoginUtils;
import com.syrivel.sharedpreferences.repository.LoginPreferences;
import com.syrivel.statistics.data.model.StatisticEvents;
import com.syrivel.statistics.domain.repository.StatisticRepository;

import kotlinx.coroutines.Dispatchers;

import org.koin.java.KoinJavaComponent;

public class OAuthLoginProvider implements LoginProvider {

    /**
     * Static and public. endOAuthFlow passes it on to OAuthLoginListener, and cleanState resets it
     * to false.
     */
    public static boolean silent;
    private final Context context;

    /**
     * Static, so only one listener waits at a time across all instances. Each new login or refresh
     * replaces the previous one.
     */
    private static LoginListener loginListener = null;

    public OAuthLoginProvider(Context context) {
        this.context = context;
    }

    @Override
    public void login(LoginListener loginListener) {
        StatisticRepository.INSTANCE.send(StatisticEvents.LOGIN_ATTEMPT_ACTION, "LoginModule");
        // Clearing first drops the listener of any unfinished attempt before the new one is
        // stored.
        cleanState();
        OAuthLoginProvider.loginListener = new LoginListenerDecorated(context, loginListener);

        processLogin();
    }

    @Override
    public void refresh(LoginListener loginListener) {
        StatisticRepository.INSTANCE.send(StatisticEvents.LOGIN_ATTEMPT_ACTION, "LoginModule");
        cleanState();
        OAuthLoginProvider.loginListener = new LoginListenerDecorated(context, loginListener);
        RefreshUserTokenUseCase refreshUserTokenUseCase = new RefreshUserTokenUseCase();
        // Token and provider id come from stored preferences, and this provider goes to the use
        // case as its callback target.
        refreshUserTokenUseCase.invoke(context, LoginPreferences.INSTANCE.getToken(), LoginPreferences.INSTANCE.getProviderId(), this);
    }

    @Override
    public void logout() {
        StatisticRepository.INSTANCE.send(StatisticEvents.LOGOUT_SUCCESS_ACTION, "LoginModule");
        cleanState();

        OAuthRepository.INSTANCE.logout();

        EditionPreferences.INSTANCE.setLastFullSyncTime(0L);
    }

    public void cleanState() {
        OAuthLoginProvider.loginListener = null;
        OAuthLoginProvider.silent = false;
    }

    @Override
    public boolean isLogged() {
        return LoginPreferences.INSTANCE.isLogged();
    }

    @Override
    public boolean canAccess(String[] userTypes) {
        // True only when the stored user type appears in userTypes.
        return ApacheBridge.Array.INSTANCE.contains(userTypes, LoginPreferences.INSTANCE.getUserType());
    }

    private void processLogin() {
        // Runs when either finish broadcast below arrives. If an edition is current and no user is
        // logged in by then, the attempt counts as failed, the listener gets onError and the state
        // is cleared.
        AuthenticationBroadcastReceiver authenticationBroadcastReceiver = new AuthenticationBroadcastReceiver(() -> {
            if (EditionValues.INSTANCE.hasCurrentEdition()) {
                if (!LoginPreferences.INSTANCE.isLogged()) {
                    if (OAuthLoginProvider.loginListener != null) {
                        OAuthLoginProvider.loginListener.onError();
                    }
                    cleanState();
                }
            }
            return null;
        });
        authenticationBroadcastReceiver.register(context, "com.syrivel.activtouch.AuthenticationActivityFinish");
        authenticationBroadcastReceiver.register(context, "com.syrivel.activtouch.OAuthInternalWebViewActivityFinish");

        // -1 means no default provider, so OAuthActivity opens on the provider selector page.
        // Otherwise the flow starts at once with the id as text, for example 3 becomes "3".
        int defaultProviderId = OAuthDefaultProvider.INSTANCE.get();
        if (defaultProviderId != -1) {
            startOAuthFlow(String.valueOf(defaultProviderId));
        } else {
            Intent intent = new Intent(context, OAuthActivity.class);
            intent.putExtra("PAGE_KEY", context.getString(R.string.oauth_login_provider_selector));
            intent.putExtra("com.syrivel.intent.STICKY", true);
            // NEW_TASK lets the activity start from a context that may not be an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }


    @Override
    public void doAutoLoginRegister(String email) {
        RegisterAndLogUserUseCase registerAndLogUserUseCase = new RegisterAndLogUserUseCase(KoinJavaComponent.get(CommunityRepository.class), Dispatchers.getMain());
        registerAndLogUserUseCase.invoke(context, email, this);
    }

    @Override
    public void startOAuthFlow(String id) {
        StartOAuthFlowUseCase startOAuthFlowUseCase = new StartOAuthFlowUseCase();
        startOAuthFlowUseCase.invoke(context, id, this);
    }

    /**
     * Notifies and clears first, then shows the network-error dialog one second later on the main
     * thread. The dialog appears even when no listener was stored.
     */
    public void handleError() {
        if (OAuthLoginProvider.loginListener != null) {
            OAuthLoginProvider.loginListener.onError();
        }
        cleanState();
        new Handler(Looper.getMainLooper()).postDelayed(this::showDialog, 1000);
    }

    private void showDialog() {
        Intent intent = new Intent(context, GenericPopupMessageDialogActivity.class);
        String title = LocalizableResourceUtils.INSTANCE.getLocalizedString("oauth.error.network.title");
        intent.putExtra("title", title);
        String message = LocalizableResourceUtils.INSTANCE.getLocalizedString("oauth.error.network.message");
        intent.putExtra("message", message);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Calls the stored listener directly, so login or refresh must have stored one before this
     * runs.
     */
    public void onRefreshCanceled() {
        LoginPreferences.INSTANCE.setCredentialState("VALID_CREDENTIAL");
        loginListener.onSuccess();
        cleanState();
    }

    @Override
    public void endOAuthFlow(String code, String username, String idProvider) {
        // A missing listener is replaced by the empty one, so the login use case below always has
        // a listener to pass on.
        if (loginListener == null) {
            loginListener = LoginListener.Companion.getEmptyListener();
        }
        if (code != null && !code.isEmpty()) {
            LogUserAndActivateAccountUseCase logUserAndActivateAccountUseCase = new LogUserAndActivateAccountUseCase();
            // The listener and silent flag are read now and handed over with their current values.
            logUserAndActivateAccountUseCase.invoke(code, username, idProvider, new OAuthLoginListener(OAuthLoginProvider.loginListener, OAuthLoginProvider.silent, context));
        } else {
            if (LoginPreferences.INSTANCE.getToken().isEmpty()) {
                OAuthRepository.INSTANCE.logout();
            }

            LoginUtils.postLoginEvent();
        }
    }
}
