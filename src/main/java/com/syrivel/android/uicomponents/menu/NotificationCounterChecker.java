/*
 * Periodically recomputes the menu notification counters on a background thread and announces the
 * combined total on the event bus. The single instance registers with the bus when it is created,
 * so it hears logouts. Each execute call starts a thread that parses the counters into
 * CounterList, reads the total and posts an update event on the UI handler only when the total
 * changed, then runs the caller's callback. A logout generation number is read before parsing and
 * checked after it, so counts from a session that ended mid-cycle are never published.
 */
package com.syrivel.android.uicomponents.menu;

import android.content.Context;

import com.syrivel.android.R;
import com.syrivel.android.uicomponents.menu.parsing.CounterList;
import com.syrivel.android.uicomponents.menu.parsing.CounterStrategyResolver;
import com.syrivel.atouch.domain.notification.NotificationCounterFactory;
import com.syrivel.atouch.infrastructure.android.application.event.BaseEventBus;
import com.syrivel.atouch.infrastructure.android.application.event.OnLogoutEvent;
import com.syrivel.atouch.infrastructure.android.application.event.OnNotificationCounterUpdateEvent;
import com.syrivel.atouch.infrastructure.runtime.PluginFactory;
import com.syrivel.common.edition.EditionValues;
import com.syrivel.common.edition.model.EditionParameters;
import com.syrivel.common.util.ATouchMainLooper;
import com.syrivel.container.data.local.edition.DatabaseProvider;
import com.syrivel.domain.entity.userdata.ReadStatus;
import com.syrivel.domain.entity.userdata.TargetType;
import com.syrivel.editionsmanager.utils.PathUtils;
import com.syrivel.features.appdriver.data.xml.XmlParser;
import com.syrivel.features.login.data.local.UserLocalDataSource;
import com.syrivel.infrastructure.android.dataprovider.UserDataProvider;
import com.squareup.otto.Subscribe;

import java.util.List;

import org.w3c.dom.NodeList;

import timber.log.Timber;

public class NotificationCounterChecker extends TimeoutChecker {
    private static final String COUNTERS_COUNTER_SQL = "/counters/counter[(count(sql)>0) or (count(sum)>0) or (count(url)>0)]";
    private static NotificationCounterChecker instance = null;

    /**
     * Last total posted. Integer.MIN_VALUE means none yet, so the first cycle after creation or
     * logout posts even a total of 0.
     */
    private int previousMessageCount = Integer.MIN_VALUE;

    /**
     * Advanced on every logout, so a counting cycle that overlapped a logout discards its results.
     */
    private int logoutGeneration = 0;

    private NotificationCounterChecker() {
    }

    public static NotificationCounterChecker getInstance() {
        if (instance == null) {
            instance = new NotificationCounterChecker();
            // Registration happens only when the instance is created, so repeated getInstance
            // calls don't subscribe it twice.
            BaseEventBus.register(instance);
        }
        return instance;
    }

    @Subscribe
    public synchronized void onLogoutEvent(OnLogoutEvent event) {
        // Incrementing under the lock the counting thread also takes lets an in-flight cycle
        // notice the logout. Clearing CounterList and the last total makes counting restart from
        // scratch.
        this.logoutGeneration++;
        this.previousMessageCount = Integer.MIN_VALUE;
        CounterList.reset();
    }

    private Runnable newCounterUpdaterRunnable(Context context, Runnable callBack) {
        return new Runnable() {
            // Kept as a field of this runnable so the lambda posted to the UI thread can read it.
            // execute builds a new runnable for every cycle.
            int totalNumber = 0;

            @Override
            public void run() {
                try {
                    int generation;
                    synchronized (NotificationCounterChecker.this) {
                        generation = logoutGeneration;
                    }
                    // Parsing runs outside the lock, so a logout can be handled while counters are
                    // still being computed.
                    parseCounters(context);
                    synchronized (NotificationCounterChecker.this) {
                        if (generation != logoutGeneration) {
                            // A logout happened during parsing, so the entities written by this
                            // cycle belong to the old session and are dropped instead of
                            // published.
                            CounterList.reset();
                        } else {
                            totalNumber = CounterList.getTotalNumberOfCounterNotification();

                            if (previousMessageCount != totalNumber) {
                                previousMessageCount = totalNumber;

                                ATouchMainLooper.runOnUiHandler(() -> BaseEventBus.post(new OnNotificationCounterUpdateEvent(totalNumber)));
                            }
                        }
                    }
                } catch (Throwable ignored) {
                }
                // Sits outside the try, so the callback runs whether counting succeeded or threw.
                callBack.run();
            }
        };
    }

    private void parseCounters(Context context) {
        String rootFilePath = PathUtils.INSTANCE.getAppDriverPath("counters.counters");

        // Selects only counter elements that have at least one sql, sum or url child. A null
        // result skips counting for this cycle.
        NodeList counters = XmlParser.INSTANCE.getNodes(rootFilePath, COUNTERS_COUNTER_SQL);
        if (counters != null) {
            List<NotificationCounterFactory> list = PluginFactory.getNotificationCounters();
            for (int index = 0; index < counters.getLength(); ++index) {
                CounterStrategyResolver.resolveCountingNotification(list, counters.item(index), context);
            }
        }
    }

    public static void updateArticleStatus(Context context, String articleId) {
        // Integer.parseInt throws NumberFormatException for a non-numeric id, before either branch
        // runs.
        ReadStatus userData = new ReadStatus(Integer.parseInt(articleId), TargetType.ARTICLE);
        if (UserLocalDataSource.INSTANCE.isUserLogged()) {
            // The read status is inserted only if it isn't already stored, so repeated calls add
            // no duplicates.
            if (!UserDataProvider.containUserData(userData.getTargetID(), TargetType.ARTICLE, userData)) {
                UserDataProvider.insert(userData);
            }
        } else {
            EditionParameters edition = EditionValues.INSTANCE.getCurrentEdition();
            if (edition != null) {
                // With no logged-in user, the article is updated in the current edition's show
                // database using the SQL held in a string resource, with articleId as its
                // argument.
                DatabaseProvider.getShowDatabase(edition).execSQL(
                        context.getString(R.string.sql_req_update_notification_logout_to_read),
                        false,
                        articleId
                );
            } else {
                Timber.w("No current edition selected cannot update article %s", articleId);
            }
        }
    }

    @Override
    void execute(Context context, Runnable runnable) {
        new Thread(newCounterUpdaterRunnable(context, runnable)).start();
    }

    @Override
    int getInterval(Context context) {
        return context.getResources().getInteger(R.integer.notification_counter_timeout_interval);
    }
}
