/*
 * Handles six login, logout, note, shortlist, agenda and booth actions from broadcast intents.
 * canConsumeAction lists the accepted actions and doConsume switches on the same strings, so a new
 * action must be added in both places. Each branch turns the broadcast's extras into a toast, a
 * started activity or a further broadcast, mostly built by the navigation, note, agenda and map
 * intent factories. Failures in the synchronous branches are logged and answered with a go-home
 * broadcast. The shortlist branch runs on its own thread, and the booth branch looks up hall and
 * booth data with two SQL queries on the current edition.
 */
package com.syrivel.infrastructure.android.broadcastreceiver.intentconsumer;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.syrivel.android.R;
import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.atouch.domain.login.LoginProvider;
import com.syrivel.atouch.plugin.login.LoginComponent;
import com.syrivel.database.SQLiteQuery;
import com.syrivel.database.extensions.SQLiteQueryExtensionsKt;
import com.syrivel.domain.entity.userdata.ShortList;
import com.syrivel.domain.entity.userdata.TargetType;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;
import com.syrivel.features.login.data.local.UserLocalDataSource;
import com.syrivel.features.statistics.StatisticBridge;
import com.syrivel.infrastructure.android.activity.XMLNodeContentPageActivity;
import com.syrivel.infrastructure.android.dataprovider.UserDataProvider;
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory;
import com.syrivel.infrastructure.android.intent.AgendaIntentFactory;
import com.syrivel.infrastructure.android.intent.MapIntentFactory;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.infrastructure.android.intent.NoteIntentFactory;
import com.syrivel.infrastructure.android.service.ShortListService;
import com.syrivel.statistics.data.model.StatisticEvents;

import timber.log.Timber;

/**
 * Consumer of ActiveTouch intents.
 */
public class ActiveTouchConsumer extends AbstractIntentConsumer {

    /**
     * These codes are matched against the activ_touch_appointment_type extra in openAgendaForm;
     * "1" and "2" currently lead to the same exhibitor agenda intent.
     */
    public static final String OPTION_EXHIBITOR="1";
    public static final String OPTION_EXHIBITOR_REQUEST="2";
    public static final String OPTION_SESSION="3";
    private static final String OPTION_OTHER="0";

    @Override
    protected boolean canConsumeAction(final String action, final Intent t) {
        // Exact, case-sensitive string matches; a null action matches none of them.
        return "com.syrivel.android.intent.activ_touch_login".equals(action) || "com.syrivel.android.intent.activ_touch_logout".equals(action) || "com.syrivel.android.intent.activ_touch_add_note".equals(
                action) || "com.syrivel.android.intent.activ_touch_add_short_list".equals(action) || "com.syrivel.android.intent.activ_touch_add_agenda_appointment"
                .equals(action) || "com.syrivel.android.intent.activ_touch_view_booth".equals(action);
    }

    @Override
    protected void doConsume(final Context context, final Intent broadcastedIntent) {
        // Everything in the switch, including the agenda and booth lookups, runs inside this try,
        // so any Throwable sends the user home instead of escaping the receiver.
        try {
            final String action = broadcastedIntent.getAction();

            // Switching on a null action throws NullPointerException, which the catch below turns
            // into a go-home broadcast.
            switch (action) {
                // Login.
                case "com.syrivel.android.intent.activ_touch_login":
                    // Login is not performed here; only a localized toast is shown.
                    Toast.makeText(context, LocalizableResourceUtils.INSTANCE.getLocalizedString("login_accessible_just_from_login"), Toast.LENGTH_SHORT).show();
                    break;

                // Logout.
                case "com.syrivel.android.intent.activ_touch_logout":

                    final LoginProvider loginProvider =
                            LoginComponent.INSTANCE.getProvider();
                    // logout is skipped when nobody is logged in, but the home screen is started
                    // in both cases.
                    if (loginProvider.isLogged()) {
                        loginProvider.logout();
                    }
                    context.startActivity(NavigationIntentFactory.buildStartHomeActivityIntent(context));
                    break;

                // Add Note.
                case "com.syrivel.android.intent.activ_touch_add_note":
                    final Intent noteIntent = NoteIntentFactory.buildAddNoteIntent(context, broadcastedIntent);
                    // The existing flags are kept and three are OR-ed in: NEW_TASK lets
                    // startActivity work from a non-Activity context, and NO_HISTORY with
                    // EXCLUDE_FROM_RECENTS keep the note screen out of the back stack and the
                    // recents list.
                    noteIntent.setFlags(noteIntent.getFlags() |
                            Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    context.startActivity(noteIntent);
                    break;

                // Add to ShortList.
                case "com.syrivel.android.intent.activ_touch_add_short_list":
                    addToShortlist(context, broadcastedIntent);
                    break;

                // Add Appointment.
                case "com.syrivel.android.intent.activ_touch_add_agenda_appointment":
                    openAgendaForm(context, broadcastedIntent);
                    break;

                // View booth.
                case "com.syrivel.android.intent.activ_touch_view_booth":
                    viewBooth(context, broadcastedIntent);
                    break;

                default:
                    break;
            }
        } catch (final Throwable t) {
            Timber.w(t, "Unable to process action ");
            // The fallback is a broadcast, not a direct activity start, so it goes through
            // whatever receiver handles the go-home action.
            context.sendBroadcast(NavigationIntentFactory.buildGoToHomePageIntent(context));
        }
    }

    /**
     * Builds an agenda-form intent by appointment type and broadcasts it. For example, type "3"
     * with targetParameterValue "42" gives a session agenda intent for "42" with no date extra,
     * while type "0" gives an "other" intent that does carry the date extra.
     */
    private void openAgendaForm(final Context context, final Intent broadcastedIntent){
        Intent i = null;
        // A null or unknown type reaches the final else and returns without sending anything.
        final String appointmentType = broadcastedIntent.getStringExtra("activ_touch_appointment_type");

        if(OPTION_EXHIBITOR.equals(appointmentType)){
            i=AgendaIntentFactory.buildAddExhibitorToAgendaIntent(context, broadcastedIntent.getStringExtra("targetParameterValue"));
            i.putExtra("activ_touch_request_info_date", broadcastedIntent.getStringExtra("activ_touch_request_info_date"));
        }
        else if(OPTION_SESSION.equals(appointmentType)){
            i=AgendaIntentFactory.buildAddSessionToAgendaIntent(context, broadcastedIntent.getStringExtra("targetParameterValue"));
        }
        else if(OPTION_EXHIBITOR_REQUEST.equals(appointmentType)){
            i=AgendaIntentFactory.buildAddExhibitorToAgendaIntent(context, broadcastedIntent.getStringExtra("targetParameterValue"));
            i.putExtra("activ_touch_request_info_date", broadcastedIntent.getStringExtra("activ_touch_request_info_date"));
        }
        else if(OPTION_OTHER.equals(appointmentType)){
            i = AgendaIntentFactory.buildAddOtherToAgendaIntent(context);
            i.putExtra("activ_touch_request_info_date", broadcastedIntent.getStringExtra("activ_touch_request_info_date"));
        }
        else{
            return;
        }

        // The go-home marker is added only after a branch has built the intent, so every broadcast
        // agenda intent carries it.
        i.putExtra("activ_touch_request_go_home", "activ_touch_request_go_home");
        context.sendBroadcast(i);
    }

    /**
     * Runs on a new thread, so an exception here is not caught by doConsume. A non-numeric id
     * is logged and ignored.
     */
    private void addToShortlist(final Context context, final Intent broadcastedIntent) {
        Runnable runnable = () -> {
            // When nobody is logged in, nothing is added; the login-required page is opened with a
            // toast instead.
            if( ! UserLocalDataSource.INSTANCE.isUserLogged()) {
                final Intent loginIntent = NavigationIntentFactory.buildGoToLoginPageIntent(context);
                goToPage(context, context.getString(R.string.login_required_page_id), loginIntent, LocalizableResourceUtils.INSTANCE.getLocalizedString("login_required"));
            }else {
                final String type = broadcastedIntent.getStringExtra("activ_touch_shortlist_entity_type");
                final String addedBy = broadcastedIntent.getStringExtra("activ_touch_shortlist_added_by");
                final String id = broadcastedIntent.getStringExtra("activ_touch_shortlist_entity_id");
                // The type is converted before the null checks below, so a null type is passed to
                // fromString.
                final TargetType targetType = TargetType.fromString(type);
                // A missing type or id, or a type that maps to NONE, makes the task do nothing at
                // all, not even the home broadcast.
                if(type != null && id != null && targetType != TargetType.NONE) {
                    final int entityId;
                    try {
                        entityId = Integer.parseInt(id);
                    } catch (final NumberFormatException e) {
                        Timber.w(e, "Invalid shortlist entity id");
                        return;
                    }
                    // An entity that is already shortlisted gets neither a statistic event nor a
                    // second insert, but the user is still sent home below.
                    if( ! ShortListService.isShortlisted(entityId,targetType)) {
                        StatisticBridge.INSTANCE.sendFromCurrentPage(StatisticEvents.ADD_TO_SHORTLIST, type.toLowerCase(), id);
                        // Any addedBy value other than null or "0" marks the entry as coming from
                        // a QR scan; for example, "1" gives "by qr scan" and "0" gives "regular".
                        if (addedBy !=null && !addedBy.equals("0"))
                            UserDataProvider.insert(new ShortList(entityId, targetType,"by qr scan"));
                        else
                            UserDataProvider.insert(new ShortList(entityId, targetType,"regular"));
                    }
                    context.sendBroadcast(NavigationIntentFactory.buildGoToHomePageIntent(context));
                }
            }
        };

        // The thread is neither kept nor joined; doConsume returns before the lookup and insert
        // finish.
        Thread thread = new Thread(runnable);
        thread.start();
    }

    /**
     * Both queries take the same activ_touch_view_booth_id extra as :id. One returns the exhibit
     * hall name, the other the booth id passed on to the map.
     */
    private void viewBooth(final Context context, final Intent broadcastedIntent) {
        final String boothForeignId = broadcastedIntent.getStringExtra("activ_touch_view_booth_id");
        final Intent intent;

        // The page id starts as the root map page id and has the hall name appended when there is
        // one.
        StringBuilder sb = new StringBuilder()
                .append(context.getString(R.string.root_map_portrait_page_id));

        SQLiteQuery query = CurrentEditionQueryFactory.INSTANCE.buildShowDataQuery(R.string.sql_req_select_booth_exhibit_hall_name);
        SQLiteQueryExtensionsKt.addParam(query, ":id", boothForeignId);
        final String exhibitHallName = query.execForString();
        SQLiteQuery boothQuery = CurrentEditionQueryFactory.INSTANCE.buildShowDataQuery(R.string.sql_req_booth_foreignid_from_id);
        SQLiteQueryExtensionsKt.addParam(boothQuery, ":id", boothForeignId);
        final String boothId = boothQuery.execForString();

        if (StringUtils.isNotNullAndNotEmpty(exhibitHallName)) {
            sb.append(exhibitHallName);
        }

        String mapPageId = sb.toString();
        // This equality holds only when no hall name was appended. For example, a root id R with
        // hall "H1" gives "RH1", so the map screen is opened for hall "H1" with the booth id as
        // targetParameterValue.
        if (context.getString(R.string.root_map_portrait_page_id).equals(mapPageId)) {
            intent = NavigationIntentFactory.buildGoToPageIntent(context, mapPageId);
            // With no hall found, only the root map page is shown, through a broadcast rather than
            // a direct activity start.
            context.sendBroadcast(intent);
        } else {
            intent = MapIntentFactory.buildGoToMapIntent(context, exhibitHallName);
            intent.putExtra("targetParameterValue", boothId);
            context.startActivity(intent);
        }
    }

    /**
     * Called from the shortlist thread. It opens the given page directly in a new task and passes
     * the toast text as an extra for the page to show.
     */
    private void goToPage(Context context, String pageId, Intent originIntent, String toastMessage){
        final Intent goToPageIntent = new Intent(context, XMLNodeContentPageActivity.class);
        goToPageIntent.putExtra("PAGE_KEY", pageId);
        goToPageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The origin intent's extras are copied only when its STICKY flag is true; otherwise the
        // page receives just the page key and the toast text.
        if (originIntent.getBooleanExtra("com.syrivel.intent.STICKY", false)) {
            NavigationIntentReceiverUtil.copyBroacastedIntentExtrasInIntent(originIntent, goToPageIntent);
        }
        goToPageIntent.putExtra("com.syrivel.android.toast_page_activity",toastMessage);
        context.startActivity(goToPageIntent);
    }
}
