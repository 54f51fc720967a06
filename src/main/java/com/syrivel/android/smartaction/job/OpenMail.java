/*
 * Turns a mail smart-action target into an email compose screen. An empty target opens a chooser
 * of email apps. Otherwise the recipient is split from the query and URL-decoded, and in
 * diagnostic mode the subject and body are rewritten. A mailto URI is built, the query's other
 * keys are appended, and an ACTION_SENDTO chooser is started. A decoding failure shows a toast and
 * stops before anything is launched.
 */
package com.syrivel.android.smartaction.job;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.syrivel.android.R;
import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.android.geolocation.telmeno.preference.GeolocationSettingsFragment;
import com.syrivel.android.smartaction.SmartActionJob;
import com.syrivel.android.smartaction.SmartActionURLParser;
import com.syrivel.common.edition.EditionValues;
import com.syrivel.common.presentation.utils.ToastUtilKt;
import com.syrivel.common.util.LocaleUtils;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;
import com.syrivel.features.login.data.local.UserLocalDataSource;
import com.syrivel.infrastructure.android.setting.SettingUtil;
import com.syrivel.sharedpreferences.data.LocalePreferences;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

import timber.log.Timber;

public class OpenMail implements SmartActionJob {
    /**
     * Raw target text: a recipient optionally followed by "?" and a query, or a bare query whose
     * recipient sits under the "__id1" key.
     */
    private final String email;
    /**
     * When true, the subject goes through subjectMessage and a device and user report is appended
     * to the body.
     */
    private final boolean diagnostic;

    public OpenMail(String email, boolean diagnostic) {
        this.email = email;
        this.diagnostic = diagnostic;
    }

    @Override
    public void execute(Context context) {

        // With no recipient, any app in the email category is offered; FLAG_ACTIVITY_NEW_TASK lets
        // the start work from a non-Activity context.
        if (email.isEmpty()) {
            Intent mailer = new Intent(Intent.ACTION_MAIN);
            mailer.addCategory(Intent.CATEGORY_APP_EMAIL);
            context.startActivity(Intent.createChooser(mailer,
                    "Open Email").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            String query;
            String collaboratorMail;
            int indexOfParams = email.indexOf("?");

            collaboratorMail = "";
            if (indexOfParams != -1) {
                query = email.substring(indexOfParams + 1);
                collaboratorMail = email.substring(0, indexOfParams);
            } else {
                query = email;
            }
            Map<String, String> params = SmartActionURLParser.parseParameters(query);

            // The "__id1" fallback is used only when nothing precedes "?"; it may be null, which
            // becomes "" before decoding.
            if (TextUtils.isEmpty(collaboratorMail)) {
                collaboratorMail = params.get("__id1");
            }

            String subject;
            String body;
            try {
                // Only the recipient and the body are URL-decoded; the subject is used as parsed.
                // A malformed escape such as "%zz" raises IllegalArgumentException and lands in
                // the catch.
                collaboratorMail = URLDecoder.decode(StringUtils.replaceNullWithEmptyString(collaboratorMail), "UTF8");
                subject = StringUtils.replaceNullWithEmptyString(params.get("subject"));
                body = StringUtils.replaceNullWithEmptyString(params.get("body"));

                body = URLDecoder.decode(body, "UTF8");
            } catch (IllegalArgumentException | UnsupportedEncodingException e) {
                Timber.e(e, "Error while decoding email data.");
                //noinspection WrongConstant
                ToastUtilKt.showToast(context, LocalizableResourceUtils.INSTANCE
                        .getLocalizedString("smart_action_cannot_be_performed"), Toast.LENGTH_SHORT);
                return;
            }
            // Runs after decoding, so the diagnostic text is added to the decoded body.
            if (diagnostic) {
                subject = subjectMessage(subject);
                body = body + diagnosticMessage(context);
            }

            // Subject and body are re-encoded so spaces, "&" or "=" inside them cannot split the
            // mailto query.
            String mailUri = String.format("mailto:%s?subject=%s&body=%s", collaboratorMail,
                    Uri.encode(subject), Uri.encode(body));

            Uri uri;
            // The query's other keys are appended as-is after the built subject and body; its own
            // subject and body keys are left out so they are not sent twice.
            String extraQuery = stripSubjectAndBody(query);
            if (!extraQuery.isEmpty()) {
                mailUri = mailUri + "&" + extraQuery;
                uri = Uri.parse(mailUri);
            } else {
                uri = Uri.parse(mailUri);
            }
            // ACTION_SENDTO with mailto data restricts handlers to apps that compose mail.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(uri);
            context.startActivity(Intent.createChooser(intent,
                    LocalizableResourceUtils.INSTANCE.getLocalizedString("select_email_account"))
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Three cases. If both the localized part and the subject are non-empty, they fill the
     * "email_help_subject" template in that order. If only the subject is set, it is kept as is.
     * If the subject is empty, the default template gets the edition code, whatever the part
     * holds.
     */
    private String subjectMessage(String subject) {
        String subjectPart = LocalizableResourceUtils.INSTANCE.getLocalizedString("email_help_subject_part");
        String subjectValue;
        if (!TextUtils.isEmpty(subjectPart) && !TextUtils.isEmpty(subject)) {
            subjectValue = String.format(LocalizableResourceUtils.INSTANCE.getLocalizedString("email_help_subject"),
                    subjectPart, subject);
        } else if (!TextUtils.isEmpty(subject)) {
            subjectValue = subject;
        } else {
            subjectValue = String.format(LocalizableResourceUtils.INSTANCE.getLocalizedString("email_help_subject_default"),
                    EditionValues.INSTANCE.getEditionCode());
        }
        return subjectValue;
    }

    /**
     * Builds the report appended to the body. The user name is the logged-in login name or the
     * "email_help_na" text. The user code is the stored ID, or the same fallback. Seven values
     * fill "email_help_text" in order: show_code string, help text, device name, Android version,
     * user name, user code and current locale.
     */
    private String diagnosticMessage(Context context) {
        String userName;
        if (UserLocalDataSource.INSTANCE.isUserLogged()) {
            userName = UserLocalDataSource.INSTANCE.getLoggedUserLoginName();
        } else {
            userName = LocalizableResourceUtils.INSTANCE.getLocalizedString("email_help_na");
        }

        int storedUserID = GeolocationSettingsFragment.readIntegerFromDatabase();
        // -1 from the database means no stored ID, which leads to the fallback text on the next
        // line.
        String userID = storedUserID != -1 ? String.valueOf(storedUserID) : null;
        String userCode = userID != null ? userID : LocalizableResourceUtils.INSTANCE.getLocalizedString("email_help_na");
        return String.format(LocalizableResourceUtils.INSTANCE.getLocalizedString("email_help_text"),
                context.getString(R.string.show_code), SettingUtil.getHelpApplicationText(context), SettingUtil.getDeviceName(),
                SettingUtil.getAndroidVersion(), userName, userCode, LocaleUtils.localeToString(LocalePreferences.INSTANCE.getCurrentLocale()));
    }

    /**
     * The bundle is ignored; the job depends only on its constructor values.
     */
    @Override
    public void execute(Context context, Bundle args) {
        execute(context);
    }

    /**
     * Splits on "&" and takes each key as the text before the first "="; drops empty parts and
     * exact, case-sensitive "subject" or "body" keys. The rest are kept undecoded and in order.
     * Example: "subject=Hi&&cc=x" returns "cc=x".
     */
    private static String stripSubjectAndBody(String query) {
        StringBuilder rest = new StringBuilder();
        for (String part : query.split("&")) {
            String key = part.split("=", 2)[0];
            if (part.isEmpty() || key.equals("subject") || key.equals("body")) {
                continue;
            }
            if (rest.length() > 0) {
                rest.append('&');
            }
            rest.append(part);
        }
        return rest.toString();
    }
}
