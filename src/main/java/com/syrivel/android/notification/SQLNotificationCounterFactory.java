/*
 * Makes notification counters whose value comes from an SQL query stored with the counter
 * definition. canHandle records the counter id and newCounter reads it back, so canHandle must be
 * called first for the same id. Each count stores its result on the CounterEntity.
 */
package com.syrivel.android.notification;

import android.content.Context;

import com.syrivel.android.uicomponents.menu.parsing.CounterEntity;
import com.syrivel.android.uicomponents.menu.parsing.CounterList;
import com.syrivel.atouch.domain.notification.NotificationCounter;
import com.syrivel.atouch.domain.notification.NotificationCounterFactory;
import com.syrivel.features.login.data.local.UserLocalDataSource;
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory;

public class SQLNotificationCounterFactory implements NotificationCounterFactory {

    private String counterId;

    @Override
    public boolean canHandle(String counterId) {
        // Stored before the type check, so the field holds the last id asked about, whether it
        // matched or not.
        this.counterId = counterId;

        return CounterList.counterTypeEquals(counterId, CounterList.CounterTypeEnum.SQL);
    }

    @Override
    public NotificationCounter newCounter() {

        CounterEntity counterEntity = CounterList.get(counterId);

        String sqlQuery = counterEntity.getCounterTypeData();

        return new SQLNotificationCounter(sqlQuery, counterEntity);
    }

    private static class SQLNotificationCounter implements NotificationCounter {

        private final String sqlQuery;
        private final CounterEntity counterEntity;

        private SQLNotificationCounter(String sqlQuery, CounterEntity counterEntity) {
            this.sqlQuery = sqlQuery;
            this.counterEntity = counterEntity;
        }

        @Override
        public int count(Context context) {
            // When the user is logged out, the result is 0 and the entity's previous result stays
            // untouched.
            if (UserLocalDataSource.INSTANCE.isUserLogged()) {
                // The query runs against the current edition and must yield one integer, which is
                // stored on the entity and then read back from it.
                counterEntity.setCounterResult(
                        CurrentEditionQueryFactory.INSTANCE
                                .buildShowDataQuery(sqlQuery)
                                .execForInt());
                return counterEntity.getCounterResult();
            } else {
                return 0;
            }
        }

    }
}
