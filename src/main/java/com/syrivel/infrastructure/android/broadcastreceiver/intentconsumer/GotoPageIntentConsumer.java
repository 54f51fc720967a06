/*
 * Routes GO_TO and GO_TO_PREVIOUS_PAGE broadcasts to a screen. The previous-page action pops a key
 * from the shared StackManager; GO_TO reads PAGE_KEY and tests it against smart-action codes and
 * page ids from resources, in a fixed order where the first match wins. Most targets are started
 * as new-task activities that carry the broadcast's extras. A missing page key falls back to a
 * home redirect, decorated by SuggestionRequestUpdater, and logs an error.
 */
package com.syrivel.infrastructure.android.broadcastreceiver.intentconsumer;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.syrivel.android.R;
import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.android.smartaction.SmartAction;
import com.syrivel.android.uicomponents.menu.NotificationCounterChecker;
import com.syrivel.atouch.infrastructure.android.StackManager;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;
import com.syrivel.infrastructure.android.activity.SearchActivity;
import com.syrivel.infrastructure.android.activity.XMLNodeContentPageActivity;
import com.syrivel.infrastructure.android.activity.agenda.AddRequestAppointment;
import com.syrivel.infrastructure.android.activity.agenda.AddRequestCallback;
import com.syrivel.infrastructure.android.activity.agenda.AgendaActivity;
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.BroadcastIntentDelegator;
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.intent.DecoratedIntent;
import com.syrivel.infrastructure.android.intent.MapIntentFactory;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.infrastructure.android.intent.NoteIntentFactory;
import com.syrivel.network.util.NetworkUtil;
import com.syrivel.suggestion.updater.SuggestionRequestUpdater;

import timber.log.Timber;

public class GotoPageIntentConsumer extends AbstractIntentConsumer {

    /**
     * Never thrown; created only so the logged error has its own type and message.
     */
    private class GotoPageIntentConsumerException extends Exception {
        GotoPageIntentConsumerException(String s) {
            super(s);
        }
    }

    @Override
    protected boolean canConsumeAction(final String action, final Intent t) {
        return "com.syrivel.android.intent.GO_TO".equals(action) || "com.syrivel.android.intent.GO_TO_PREVIOUS_PAGE".equals(action);
    }

    @Override
    protected void doConsume(final Context context, final Intent broadcastedIntent) {
        if ("com.syrivel.android.intent.GO_TO_PREVIOUS_PAGE".equals(broadcastedIntent.getAction())) {
            // The popped key goes straight into redirectOnPage, together with the current
            // broadcast's extras.
            final String previousPageKey = StackManager.INSTANCE.popLastPage();
            redirectOnPage(context, previousPageKey, broadcastedIntent);

        } else {
            // The order of the checks below matters. The empty check comes first, because the
            // final branch calls pageId.equals and would fail on null. The map test is a prefix
            // match placed before the agenda and request checks, so any id that starts with the
            // root map id is sent to the map module.
            final String pageId = broadcastedIntent.getStringExtra("PAGE_KEY");

            // The intent has no page id, or an empty one.
            if (StringUtils.isNullOrEmpty(pageId)) {
                emergencyRedirectToHomePage(context, pageId);

            } else if (SmartAction.OPEN_NOTE.getActionCode().equalsIgnoreCase(pageId)) {
                redirectToNoteDetail(context, broadcastedIntent);

            } else if (goingToMapModule(context, pageId)) {
                redirectOnMapModule(context, broadcastedIntent, pageId);

            } else if ((context.getString(R.string.agenda_page_id)).equalsIgnoreCase(pageId)) {
                redirectOnAgendaModule(context, broadcastedIntent, pageId);

            } else if (SmartAction.REQUEST_APPOINTMENT.getActionCode().equalsIgnoreCase(pageId)) {
                redirectOnMeetingRequestModule(context, broadcastedIntent);

            } else if (SmartAction.REQUEST_CALLBACK.getActionCode().equalsIgnoreCase(pageId)) {
                redirectOnCallbackRequestModule(context, broadcastedIntent);

            } else if (context.getString(R.string.search_result_menu_page_id).equalsIgnoreCase(pageId)) {
                redirectOnSearchActivityResult(context, broadcastedIntent.getStringExtra("query"));

            } else if (context.getString(R.string.survey_session_page_id).equalsIgnoreCase(pageId) || context.getString(R.string.survey_speaker_page_id).equalsIgnoreCase(pageId)) {
                // Survey pages need a network connection; without one only a toast is shown and no
                // navigation happens.
                if (NetworkUtil.INSTANCE.isNetworkAvailable()) {
                    redirectOnPage(context, pageId, broadcastedIntent);
                } else {
                    Toast.makeText(context, LocalizableResourceUtils.INSTANCE.getLocalizedString("no_internet_connection_try_again"), Toast.LENGTH_SHORT).show();
                }

            } else {
                // This comparison is case-sensitive, unlike the page id tests above it.
                if (pageId.equals("articleDetail")) {
                    String articleId = broadcastedIntent.getStringExtra("targetParameterValue");
                    // The article status is updated before the page opens, and only when an
                    // article id is present.
                    if (!StringUtils.isNullOrEmpty(articleId)) NotificationCounterChecker.updateArticleStatus(context, articleId);
                }

                redirectOnPage(context, pageId, broadcastedIntent);
            }
        }
    }

    private void emergencyRedirectToHomePage(Context context, String pageId) {
        redirectToHomePage(context);
        // Logged after the redirect; the message says whether the key was null or the empty
        // string.
        Timber.e(new GotoPageIntentConsumerException("pageId is " + (pageId == null ? "null" : "empty string") + " in broadcastedIntent"));
    }

    private void redirectToHomePage(final Context context) {
        final Intent decoratedIntent = NavigationIntentFactory.buildGoToHomePageIntent(context);
        // The go-home broadcast intent is wrapped in a BroadcastIntentDelegator, passed through
        // SuggestionRequestUpdater's decorate, and the returned decorator's processIntent runs the
        // chain.
        decorateIntentWithStartupDecorators(context, decoratedIntent).processIntent(context);
    }

    private void redirectToNoteDetail(final Context context, final Intent intent) {
        context.startActivity(NoteIntentFactory.buildGoToNoteActivityIntent(context, intent));
    }

    private boolean goingToMapModule(final Context context, final String pageId) {
        // Case-insensitive prefix test, so both the root map id itself and ids such as the root id
        // followed by a hall name count as map pages.
        return StringUtils.stringStartsWithInsensitivePrefix(pageId, context.getString(R.string.root_map_portrait_page_id));
    }

    private void redirectOnMapModule(final Context context, final Intent initialIntent, final String pageId) {
        // The exact root map id opens as an ordinary page; any longer id starts the map activity
        // for that page id.
        if (context.getString(R.string.root_map_portrait_page_id).equalsIgnoreCase(pageId)) {
            redirectOnPage(context, pageId, initialIntent);

        } else {
            context.startActivity(MapIntentFactory.buildGoToMapIntent(context, initialIntent, pageId));
        }
    }

    private void redirectOnAgendaModule(final Context context, final Intent initialIntent, final String menuId) {
        final Intent agendaPageIntent = new Intent(context, AgendaActivity.class);
        NavigationIntentReceiverUtil.copyBroacastedIntentExtrasInIntent(initialIntent, agendaPageIntent);
        // Put after the copy, so this menu id wins over any PAGE_KEY the copied extras contain.
        agendaPageIntent.putExtra("PAGE_KEY", menuId);
        // NEW_TASK lets startActivity work from a non-Activity context, such as the one a
        // broadcast receiver gets.
        agendaPageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(agendaPageIntent);
    }

    private void redirectOnMeetingRequestModule(final Context context, final Intent initialIntent) {
        final Intent requestPageIntent = new Intent(context, AddRequestAppointment.class);
        NavigationIntentReceiverUtil.copyBroacastedIntentExtrasInIntent(initialIntent, requestPageIntent);
        requestPageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(requestPageIntent);
    }

    private void redirectOnCallbackRequestModule(final Context context, final Intent initialIntent) {
        final Intent callbackPageIntent = new Intent(context, AddRequestCallback.class);
        NavigationIntentReceiverUtil.copyBroacastedIntentExtrasInIntent(initialIntent, callbackPageIntent);
        callbackPageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(callbackPageIntent);
    }

    private void redirectOnSearchActivityResult(final Context context, final String searchTerms) {
        final Intent searchPage = new Intent(context, SearchActivity.class);
        // Simply add the query in the intent
        searchPage.putExtra("query", searchTerms == null ? "" : searchTerms);
        searchPage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(searchPage);
    }

    private void redirectOnPage(final Context context, final String pageId, final Intent initialIntent) {
        final Intent goToPageIntent = new Intent(context, XMLNodeContentPageActivity.class);
        // All of the broadcast's extras are copied first; PAGE_KEY is then overwritten, which
        // matters for the previous-page case, where the popped key differs from the broadcast's
        // own extras.
        goToPageIntent.putExtras(initialIntent);
        goToPageIntent.putExtra("PAGE_KEY", pageId);
        goToPageIntent.putExtra("TAB_ID_KEY", initialIntent.getStringExtra("TAB_ID_KEY"));
        goToPageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Sticky intents also get the util's extra copy on top of the putExtras copy above.
        if (initialIntent.getBooleanExtra("com.syrivel.intent.STICKY", false)) {
            NavigationIntentReceiverUtil.copyBroacastedIntentExtrasInIntent(initialIntent, goToPageIntent);
        }
        context.startActivity(goToPageIntent);
    }

    private DecoratedIntent decorateIntentWithStartupDecorators(final Context                  context,
                                                                final Intent                    intent) {
        // Only redirectToHomePage uses this; the decorator returned by SuggestionRequestUpdater is
        // run at once by the caller.
        final BroadcastIntentDelegator delegator = new BroadcastIntentDelegator(intent);
        return new SuggestionRequestUpdater().decorate(delegator, context);
    }
}
