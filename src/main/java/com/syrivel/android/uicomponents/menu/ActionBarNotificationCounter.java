package com.syrivel.android.uicomponents.menu;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.syrivel.android.R;
import com.syrivel.android.uicomponents.menu.parsing.SmartActionUri;
import com.syrivel.atouch.infrastructure.android.StackManager;
import com.syrivel.atouch.infrastructure.android.application.event.BaseEventBus;
import com.syrivel.atouch.infrastructure.android.application.event.OnLogoutEvent;
import com.syrivel.common.edition.EditionValues;
import com.syrivel.common.edition.model.EditionParameters;
import com.syrivel.container.data.local.edition.DatabaseProvider;
import com.syrivel.database.DataProvider;
import com.syrivel.database.SQLiteQuery;
import com.syrivel.features.login.data.local.UserLocalDataSource;
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class ActionBarNotificationCounter {

    private static final String NOTIFICATIONS_PAGE_ID = "notifications";
    private static final int MAX_COUNT_TO_DISPLAY = 100;
    private final Activity activity;
    /**
     * These flags are static, so all instances share them. The count lasts across activities and
     * decides when the bell shakes.
     */
    private static boolean isEventBusRegistered;
    private static int currentTotalNumber;
    private static final String NOTIFICATION_PAGE_URI = "openPage/notifications?tabId=inbox";

    ActionBarNotificationCounter(Activity activity) {
        this.activity = activity;
        // A new counter starts by showing the last count any instance stored.
        updateTotalCountView(activity, currentTotalNumber);
        // Only the first instance ever created subscribes to the bus. Later instances never
        // receive logout events.
        if (!isEventBusRegistered) {
            BaseEventBus.register(this);
            isEventBusRegistered = true;
        }
    }

    /**
     * When logged out, the count passed in is replaced by a count from the local notification
     * table. The result is stored even if this activity has no notification view.
     */
    void updateTotalCountView(Activity activity, int totalNumber) {
        final View notificationView = activity.findViewById(R.id.notification_view_action_bar);
        if (notificationView != null) {
            final TextView notificationCountView = (TextView) activity.findViewById(R.id.notification_count_view);
            final boolean isUserLogged = UserLocalDataSource.INSTANCE.isUserLogged();

            if (!isUserLogged) {
                totalNumber = getLocalMessageCount(activity, totalNumber, notificationView);
            }
            if (totalNumber == 0) {
                notificationView.setVisibility(View.GONE);
            } else {
                notificationView.setVisibility(View.VISIBLE);
                // Counts of 100 or more show "!". For example, 99 shows "99" and 100 shows "!".
                String totalNumberString = totalNumber < MAX_COUNT_TO_DISPLAY ? Integer.toString(totalNumber) : "!";
                notificationCountView.setText(totalNumberString);//TODO convert out of here
                // The bell shakes only for a logged-in user, and only when the count grew since
                // the last stored value.
                if (isUserLogged && currentTotalNumber < totalNumber) {
                    shakeBell(notificationView);
                }
            }
            notificationView.setOnClickListener(view -> {
                // A tap does nothing while the notifications page is already the current page.
                if (!StackManager.INSTANCE.getCurrentPage().pageId.equals(NOTIFICATIONS_PAGE_ID)) {
                    Map<String, String> parameters = new HashMap<>();
                    SmartActionUri smartActionUri = new SmartActionUri(NOTIFICATION_PAGE_URI, parameters);
                    smartActionUri.broadcast(activity);
                }
            });
        }
        currentTotalNumber = totalNumber;
    }

    /**
     * With no current edition this returns 0 and drops the count passed in. On a runtime error,
     * the count reached so far is returned.
     */
    private int getLocalMessageCount(Activity activity, int totalNumber, View notificationView) {
        EditionParameters edition = EditionValues.INSTANCE.getCurrentEdition();
        if (edition == null) {
            return 0;
        }
        try {
            final DataProvider connection = DatabaseProvider.getShowDatabase(edition);
            final String SQL_REQ_CREATE_LOCAL_NOTIFICATION_TBL = activity.getApplicationContext().getResources().getString(R.string.sql_req_create_local_notification_tbl);
            // The table-creation SQL runs on every call, before the table is read.
            connection.execSQL(SQL_REQ_CREATE_LOCAL_NOTIFICATION_TBL, false);
            final Map<String, Boolean> articleIdList = getNotLoggedinArticleList(activity.getApplicationContext());
            List<String> allArticleList = CurrentEditionQueryFactory.INSTANCE.buildShowDataQuery(R.string.sql_req_get_articles).list(cursor -> cursor.getString(0));
            for (String articleId : allArticleList) {
                // Each article missing from the local table is inserted and counted, and the bell
                // shakes once for each such article.
                if (!articleIdList.containsKey(articleId)) {
                    connection.execSQL(activity.getString(R.string.sql_req_insert_or_replace_notification_logout), false, articleId);
                    totalNumber++;
                    shakeBell(notificationView);
                } else {
                    // Articles already known are counted only when their flag is false.
                    final boolean isRead = articleIdList.get(articleId);
                    if (!isRead) {
                        totalNumber++;
                    }
                }
            }
        } catch (RuntimeException runtimeException) {
            Timber.e(runtimeException);
        }
        return totalNumber;
    }

    public static Map<String, Boolean> getNotLoggedinArticleList(Context applicationContext) {
        SQLiteQuery query = CurrentEditionQueryFactory.INSTANCE.buildShowDataQuery(R.string.sql_req_get_local_notification);
        final Map<String, Boolean> result = new HashMap<>();

        query.list(cursor -> {
            // Column 1 maps to true only when it equals 1. A repeated id keeps its last row.
            result.put(cursor.getString(0), cursor.getInt(1) == 1);
            return null;
        });

        return result;
    }

    private void shakeBell(View buttonNotification) {
        Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake_bell_notification);
        buttonNotification.startAnimation(shake);
    }

    @Subscribe
    public void onLogoutEvent(OnLogoutEvent event) {
        // An update runs for each article flagged true. With no current edition, the method stops
        // at the first flagged article.
        Map<String, Boolean> articlesList = getNotLoggedinArticleList(activity.getApplicationContext());
        for (Map.Entry<String, Boolean> entry : articlesList.entrySet()) {
            if (entry.getValue()) {
                EditionParameters edition = EditionValues.INSTANCE.getCurrentEdition();
                if (edition == null) {
                    return;
                }
                final DataProvider connection = DatabaseProvider.getShowDatabase(edition);
                connection.execSQL(activity.getString(R.string.sql_req_update_notification_logout), false, entry.getKey());
            }
        }
    }
}
