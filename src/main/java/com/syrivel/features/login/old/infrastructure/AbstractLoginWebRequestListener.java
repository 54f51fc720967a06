/*
 * Handles the outcome of a login web request and turns a successful response into a completed
 * login. On success, onSuccessResponse parses the message, hands it to the result writer, stores
 * the tokens and login state, then starts a full user-data sync. The login is reported to the
 * subclass and the listener only when the sync-finished event arrives on the event bus. Bad
 * credentials, unparsable responses and failed syncs all go through onFail, which hides the
 * progress dialog, clears the logged flag and, unless silent, shows a localized toast.
 */
package com.syrivel.features.login.old.infrastructure;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.atouch.domain.login.LoginListener;
import com.syrivel.atouch.infrastructure.android.StackManager;
import com.syrivel.atouch.infrastructure.android.application.event.BaseEventBus;
import com.syrivel.atouch.infrastructure.android.application.event.OnUserDataSyncFinishedEvent;
import com.syrivel.common.presentation.utils.ToastUtilKt;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.sharedpreferences.repository.LoginPreferences;
import com.syrivel.sharedpreferences.repository.OAuthPreferences;
import com.syrivel.statistics.data.model.StatisticEvents;
import com.syrivel.statistics.domain.repository.StatisticRepository;
import com.syrivel.userdatasync.UserDataSyncLauncher;
import com.squareup.otto.Subscribe;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public abstract class AbstractLoginWebRequestListener extends AbstractLoginWebRequestListenerRework {
    public static final String LOGIN_STAT_FROM = "LoginModule";

    /**
     * Registered on the bus only while a sync is pending; it unregisters itself on the first
     * sync-finished event, so a later sync cannot complete this login a second time.
     */
    private final Object        eventReceiver        = new Object() {
        @Subscribe
        public void onReceive(OnUserDataSyncFinishedEvent event) {
            BaseEventBus.unregister(this);
            finishSyncUserData(event.isSuccess());
        }
    };
    private final LoginListener loginListener;
    /**
     * Kept until the sync succeeds, then broadcast by completeLogin and reset to empty; a failed
     * sync leaves it unsent.
     */
    private       String        smartActionToExecute;

    /**
     * When true, neither the progress dialog nor the failure toast is shown; the stored login
     * state is updated either way.
     */
    protected final boolean silent;

    protected final Context context;

    public AbstractLoginWebRequestListener(LoginListener loginListener, boolean silent, Context context) {
        this.context = context;
        this.loginListener = loginListener;
        this.silent = silent;
    }

    protected abstract void onLoginSuccessful();

    public void onSuccessResponse(String message, String token, String refreshToken, String providerId, String credentialState,
                                  String smartActionToExecute) {
        // If the message is not valid JSON, nothing is written or stored and the technical-error
        // failure path runs instead of a sync.
        try {
            JSONObject resultMessage = new JSONObject(message);

            getLoginResultWriter().write(resultMessage);

            OAuthPreferences.INSTANCE.updateTokens(refreshToken);
            LoginPreferences.INSTANCE.setToken(token);
            LoginPreferences.INSTANCE.setProviderId(providerId);
            LoginPreferences.INSTANCE.setCredentialState(credentialState);
            LoginPreferences.INSTANCE.setLogged(true);

            // Held rather than broadcast now, so that the smart action only runs once user data is
            // available.
            this.smartActionToExecute = smartActionToExecute;

            startSyncUserData();

        } catch (JSONException e) {
            Timber.e(e);
            onInitialisationFail(e);
        }
    }

    public void onLoginFailedResponse() {
        onFail(LocalizableResourceUtils.INSTANCE.getLocalizedString("login_message_bad_credential"));
    }

    public void onInitialisationFail(Throwable t) {
        Timber.e(t);
        onFail(LocalizableResourceUtils.INSTANCE.getLocalizedString("login_message_technical_error"));
    }


    private void startSyncUserData() {
        if (!silent) {
            displayProgressDialog();
        }

        // Registering before the sync is launched means a finish event posted quickly after launch
        // is not missed.
        BaseEventBus.register(eventReceiver);
        UserDataSyncLauncher.INSTANCE.launchFullSync(false, "AbstractLoginWebRequestListener.startSyncUserData");
    }

    /**
     * Marks the request finished whatever the outcome; success completes the login, failure reuses
     * the technical-error path, and each branch sends its own statistic.
     */
    private void finishSyncUserData(boolean isSuccess) {
        setFinished(true);

        if (isSuccess) {
            completeLogin();
            StatisticRepository.INSTANCE.send(StatisticEvents.LOGIN_SUCCESS_ACTION, LOGIN_STAT_FROM);
        } else {
            onInitialisationFail(new Exception("UserData synced failed"));
            StatisticRepository.INSTANCE.send(StatisticEvents.LOGIN_FAILURE_ACTION, LOGIN_STAT_FROM);
        }
    }

    /**
     * Order matters here: the dialog is removed first, then the subclass hook runs, then the
     * external listener, and only then is the pending smart action broadcast.
     */
    private void completeLogin() {
        deleteProgressDialog();
        onLoginSuccessful();
        loginListener.onSuccess();

        if (StringUtils.isNotNullAndNotEmpty(smartActionToExecute)) {
            context.sendBroadcast(NavigationIntentFactory.newSmartActionIntent(smartActionToExecute));
            smartActionToExecute = "";
        }
    }

    /**
     * Only the logged flag is reset; tokens saved earlier by onSuccessResponse stay stored. No
     * toast appears when no activity is current.
     */
    private void onFail(String message) {
        deleteProgressDialog();
        LoginPreferences.INSTANCE.setLogged(false);
        if (!silent) {
            Activity activity = StackManager.INSTANCE.getCurrentActivity();
            if (activity != null) {
                ToastUtilKt.showToast(activity, message, Toast.LENGTH_SHORT);
            }
        }
    }

}
