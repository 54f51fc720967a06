/*
 * Casts a vote for one entity after the login flow succeeds. execute starts login, and only its
 * success callback calls sendVote. sendVote runs an AsyncTask that gathers the locale string,
 * login name and user id off the main thread and passes them, with the entity id, to the voting
 * strategy. The strategy's returned string is shown as a short toast. An IOException instead
 * cancels the task and shows a localized failure text through onCancelled.
 */
package com.syrivel.android.smartaction.job;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.syrivel.android.smartaction.SmartActionJob;
import com.syrivel.android.smartaction.job.voting.VotingStrategy;
import com.syrivel.atouch.domain.login.LoginDSL;
import com.syrivel.atouch.domain.login.LoginListener;
import com.syrivel.common.util.LocaleUtils;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;
import com.syrivel.features.login.data.local.UserLocalDataSource;
import com.syrivel.sharedpreferences.data.LocalePreferences;

import java.io.IOException;
import java.util.Locale;

public class VoteForEntity implements SmartActionJob {

    private final String entityId;
    /**
     * Performs the actual vote and supplies the message text shown to the user.
     */
    private final VotingStrategy votingStrategy;

    public VoteForEntity(String entityId, VotingStrategy votingStrategy) {
        this.entityId = entityId;
        this.votingStrategy = votingStrategy;
    }

    @Override
    public void execute(final Context context) {
        LoginDSL.INSTANCE.login(context, new LoginListener() {
            @Override public void onSuccess() {
                sendVote(context);
            }

            // A failed login is ignored: no vote is sent and no message appears.
            @Override public void onError() {
            }
        });
    }

    @Override
    public void execute(Context context, Bundle params) {
        // The bundle is ignored, so both entry points behave the same.
        execute(context);
    }

    private void sendVote(final Context context) {
        new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... strings) {
                try {
                    Locale currentLocale = LocalePreferences.INSTANCE.getCurrentLocale();
                    String language = LocaleUtils.localeToString(currentLocale);
                    String loginName = UserLocalDataSource.INSTANCE.getLoggedUserLoginName();
                    String userId = UserLocalDataSource.INSTANCE.getLoggedUserId();
                    return votingStrategy.performVote(
                            entityId,
                            language,
                            loginName,
                            userId
                    );
                } catch (IOException e) {
                    // Cancelling makes AsyncTask pass the returned failure text to onCancelled
                    // rather than onPostExecute, so exactly one toast appears per vote.
                    cancel(true);
                    return LocalizableResourceUtils.INSTANCE.getLocalizedString("html_form_sent_failed");
                }
            }

            @Override
            protected void onCancelled(String result) {
                super.onCancelled(result);
                displayMessage(result);
            }

            private void displayMessage(String result) {
                // Called from onCancelled or onPostExecute, both on the main thread, using the
                // context captured from execute.
                Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                displayMessage(result);
            }

        }.execute();
    }
}
