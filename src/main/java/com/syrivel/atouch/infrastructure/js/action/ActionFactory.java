/*
 * Static factories for the javascript bridge handlers of the HTML templates, each bound to the
 * context it is given. Most return a dedicated action class; the user, template data, notification
 * refresh and network status handlers are anonymous subclasses defined here. The template data
 * handler reads its answer through SqlDataProvider, draining each stream it is given with
 * readContent, and reports failures back to the page as bridge error data instead of throwing.
 */
package com.syrivel.atouch.infrastructure.js.action;

import android.content.Context;

import com.syrivel.android.core.service.template.SqlDataProvider;
import com.syrivel.android.core.service.template.TemplateDetail;
import com.syrivel.android.core.service.template.WebViewJavascriptBridge;
import com.syrivel.android.uicomponents.menu.NotificationCounterChecker;
import com.syrivel.network.util.NetworkUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import timber.log.Timber;

/**
 * Creates the handlers registered on the javascript bridge of the HTML templates.
 */
public final class ActionFactory {

    /**
     * Private, as the class is used only through its static factories.
     */
    private ActionFactory() {
    }

    public static JSActionHandler newGetConfiguration(final Context context, final TemplateDetail templateDetail) {
        return new GetConfigurationAction(context, templateDetail);
    }

    public static JSActionHandler newSmartAction(final Context context) {
        return new SmartActionAction(context);
    }

    public static JSActionHandler newStatistic(final Context context, final String templateID) {
        return new StatisticAction(context, templateID);
    }

    public static JSActionHandler newUserID(final Context context) {
        return new UserIDAction(context);
    }

    public static JSActionHandler newLogin(final Context context) {
        return new LoginAction(context);
    }

    public static JSActionHandler newLogout(final Context context) {
        return new LogoutAction(context);
    }

    /**
     * Answers the logged user (id, username, jwt) without starting a login, or an error when no
     * user is logged.
     */
    public static JSActionHandler newUser(final Context context) {
        return new JSActionHandler(context) {
            @Override
            public void handle(Object data, WebViewJavascriptBridge.WVJBResponseCallback callback) {
                // A new LoginAction is built on each call just to read the logged user, and its
                // result is sent to the page as it is, error answer included.
                callback.callback(new LoginAction(getContext()).getUser());
            }
        };
    }

    /**
     * Answers the content of a template of the shared content, serialized to XML. The data is
     * "templateID" or "templateID/sqlArgument".
     */
    public static JSActionHandler newGetTemplateData(final Context context) {
        return new JSActionHandler(context) {
            @Override
            public void handle(Object data, WebViewJavascriptBridge.WVJBResponseCallback callback) {
                // Checked before the split, which would throw on null; the page gets a USER_ERROR
                // answer instead.
                if (data == null) {
                    callback.callback(WebViewJavascriptBridge.createErrorData(WebViewJavascriptBridge.ErrorCode.USER_ERROR, "No template requested"));
                    return;
                }
                // Limit 2 splits on the first slash only: "agenda/12/3" gives template "agenda"
                // and argument "12/3", while "agenda" yields one element and so an empty argument.
                String[] parms = data.toString().split("/", 2);
                String sqlArgument = parms.length == 2 ? parms[1] : "";
                // Gathers every stream the provider passes to the callback, in order; the answer
                // is whatever has been appended by the time getData returns.
                final StringBuilder content = new StringBuilder();
                try {
                    new SqlDataProvider(parms[0], sqlArgument).getData(stream -> content.append(readContent(stream)));
                    callback.callback(content.toString());
                } catch (Exception e) {
                    // Any failure of the provider is logged with the raw request and sent to the
                    // page as INTERNAL_ERROR carrying the exception message.
                    Timber.e(e, "Template data %s", data);
                    callback.callback(WebViewJavascriptBridge.createErrorData(WebViewJavascriptBridge.ErrorCode.INTERNAL_ERROR, e.getMessage()));
                }
            }
        };
    }

    public static JSActionHandler newCreateUserData(final Context context) {
        return new CreateUserDataAction(context);
    }

    public static JSActionHandler newFindUserData(final Context context) {
        return new FindUserDataAction(context);
    }

    public static JSActionHandler newDeleteUserData(final Context context) {
        return new DeleteUserDataAction(context);
    }

    public static JSActionHandler newSynchronizeUserData(final Context context) {
        return new SynchronizeUserDataAction(context);
    }

    /**
     * Recounts the menu notification counters; the badges follow through the counter update
     * event.
     */
    public static JSActionHandler newRefreshNotificationCount(final Context context) {
        return new JSActionHandler(context) {
            @Override
            public void handle(Object data, WebViewJavascriptBridge.WVJBResponseCallback callback) {
                // The recount runs before the answer, so the page hears back only once check has
                // returned.
                NotificationCounterChecker.getInstance().check(getContext(), false);
                // The page may call without a callback, and then nothing is answered.
                if (callback != null) {
                    callback.callback("");
                }
            }
        };
    }

    /**
     * Answers whether a server on the internet can be reached.
     */
    public static JSActionHandler newHasInternetConnectionAction(final Context context) {
        return new HasInternetConnectionAction(context);
    }

    /**
     * Answers whether the device is on a cellular, wifi or ethernet network, without reaching any
     * server.
     */
    public static JSActionHandler newHasNetworkConnectionAction(final Context context) {
        return new JSActionHandler(context) {
            @Override
            public void handle(Object data, WebViewJavascriptBridge.WVJBResponseCallback callback) {
                // The answer is the boolean from NetworkUtil.
                callback.callback(NetworkUtil.INSTANCE.isNetworkAvailable());
            }
        };
    }

    public static JSActionHandler newGetUserPosition(final Context context) {
        return new GetUserPosition(context);
    }

    public static JSActionHandler newGetUserPositionStatus(final Context context) {
        return new GetUserPositionStatus(context);
    }

    /**
     * Reads the stream to its end in 4096-byte chunks; on an IOException it logs and returns an
     * empty string, so a read failure yields an empty or partial template answer rather than an
     * error.
     */
    private static String readContent(final InputStream stream) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = stream.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Decoding once, after all bytes are read, keeps a multi-byte UTF-8 character that
            // straddles two chunks intact.
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            Timber.e(e);
            return "";
        }
    }
}
