/*
 * Makes notification counters whose value is fetched through BadgeCountWebService from a URL
 * stored with the counter definition. newCounter uses the id saved by the latest canHandle call,
 * and each count stores its result on the CounterEntity.
 */
package com.syrivel.android.notification;

import android.content.Context;

import com.syrivel.android.uicomponents.menu.parsing.CounterEntity;
import com.syrivel.android.uicomponents.menu.parsing.CounterList;
import com.syrivel.atouch.domain.notification.NotificationCounter;
import com.syrivel.atouch.domain.notification.NotificationCounterFactory;
import com.syrivel.atouch.infrastructure.android.service.BadgeCountWebService;
import com.syrivel.features.login.data.local.UserLocalDataSource;

public class UrlNotificationCounterFactory implements NotificationCounterFactory {

    private String counterId;

    @Override
    public boolean canHandle(String counterId) {
        // Saved before the type check, so newCounter relies on canHandle having just been called
        // for the same id.
        this.counterId = counterId;

        return CounterList.counterTypeEquals(counterId, CounterList.CounterTypeEnum.URL);
    }

    @Override
    public NotificationCounter newCounter() {
        CounterEntity counterEntity = CounterList.get(counterId);

        String url = counterEntity.getCounterTypeData();

        return new UrlNotificationCounter(url, counterEntity);
    }

    private static class UrlNotificationCounter implements NotificationCounter {

        private final String url;

        private final CounterEntity counterEntity;

        private UrlNotificationCounter(String url, CounterEntity counterEntity) {
            this.url = url;
            this.counterEntity = counterEntity;
        }

        @Override
        public int count(Context context) {
            if (UserLocalDataSource.INSTANCE.isUserLogged()) {
                // A new service object is created for every count call. The fetched value is
                // stored on the entity and the returned value is read back from it.
                BadgeCountWebService badgeCountWebService = new BadgeCountWebService();
                counterEntity.setCounterResult(badgeCountWebService.getCount(url));
                return counterEntity.getCounterResult();
            } else {
                // With no logged-in user nothing is fetched, and the entity keeps its previous
                // result.
                return 0;
            }
        }

    }

}
