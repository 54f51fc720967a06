package com.syrivel.android.peoplefinder.decorator;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.syrivel.android.R;
import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.android.peoplefinder.dataprovider.UserDataReader;
import com.syrivel.android.peoplefinder.task.DownloadResultStrategy;
import com.syrivel.android.peoplefinder.task.FetchUserDataAsyncTask;
import com.syrivel.atouch.infrastructure.android.StackManager;
import com.syrivel.atouch.plugin.pushnotification.NotificationData;
import com.syrivel.atouch.plugin.pushnotification.handler.PushNotificationEventHandler;
import com.syrivel.common.presentation.utils.ToastUtilKt;
import com.syrivel.domain.entity.userdata.SharedLocationData;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;
import com.syrivel.infrastructure.android.dataprovider.UserDataProvider;

public class PeopleFinderPushNotificationEventHandlerDecorated implements PushNotificationEventHandler {

    /**
     * First path segment that marks a shared-location action; the comparison ignores case.
     */
    private static final String USER_SHARED_LOCATION_ID = "routeToSharedLocation";

    private final PushNotificationEventHandler decoratedObject;

    /**
     * Package-private; instances come from PeopleFinderPushNotificationDecorator.decorate.
     */
    PeopleFinderPushNotificationEventHandlerDecorated(PushNotificationEventHandler decoratedPushNotificationEventHandler) {
        this.decoratedObject = decoratedPushNotificationEventHandler;
    }

    @Override
    public void onPushNotificationReceived(Context context, NotificationData notificationMessage) {
        String userSharedLocationID = getUserSharedLocationID(context, notificationMessage.getSmartActionUrl());
        // The prefetch runs alongside the wrapped handler rather than replacing it, and its result
        // goes to DownloadResultStrategy.NULL.
        if (StringUtils.isNotNullAndNotEmpty(userSharedLocationID)) {
            fetchUserData(userSharedLocationID, context, DownloadResultStrategy.NULL);
        }
        decoratedObject.onPushNotificationReceived(context, notificationMessage);
    }

    private String getUserSharedLocationID(Context context, String smartActionUrl) {
        if (StringUtils.isNotNullAndNotEmpty(smartActionUrl)) {
            // Strips the app's scheme prefix, then splits on slashes. For example,
            // "<scheme>://routeToSharedLocation/42" gives ["routeToSharedLocation", "42"] and
            // returns "42". "<scheme>://routeToSharedLocation" gives a single segment and returns
            // "".
            String[] paths = smartActionUrl.replace(context.getString(R.string.scheme_name) + "://", "").split("/");
            boolean isUserSharedLocation = paths[0].equalsIgnoreCase(USER_SHARED_LOCATION_ID) && (paths.length > 1);
            // An empty string, never null, means there is no id; both callers test the result with
            // isNotNullAndNotEmpty.
            return isUserSharedLocation ? paths[1] : "";
        }
        return "";
    }

    @Override
    public void onPushNotificationOpened(Context context, NotificationData notificationMessage) {
        String userSharedLocationID = getUserSharedLocationID(context, notificationMessage.getSmartActionUrl());
        // Only shared-location notifications are held back until their data is available; all
        // others open through the wrapped handler immediately.
        if (StringUtils.isNotNullAndNotEmpty(userSharedLocationID)) {
            UserDataReader userDataReader = new UserDataReader(context);
            userDataReader.onLoadSharedLocation(userSharedLocationID,
                    createOnLoadSharedLocationResultStrategy(userSharedLocationID, context, notificationMessage));
        }else {
            decoratedObject.onPushNotificationOpened(context, notificationMessage);
        }
    }

    private void fetchUserData(String sharedLocationId, Context context, DownloadResultStrategy strategy) {
        FetchUserDataAsyncTask fetchUserDataAsyncTask = new FetchUserDataAsyncTask(context, strategy);
        fetchUserDataAsyncTask.execute(sharedLocationId);
    }

    /**
     * A local hit opens the notification through the wrapped handler; a miss falls back to
     * downloading the same id.
     */
    private UserDataProvider.ResultStrategy<SharedLocationData> createOnLoadSharedLocationResultStrategy(final String sharedLocationID,
                                                                                                        final Context context,
                                                                                                        final NotificationData notificationMessage) {
        return new UserDataProvider.ResultStrategy<SharedLocationData>() {
            @Override
            public void onSuccess(SharedLocationData result) {
                decoratedObject.onPushNotificationOpened(context, notificationMessage);
            }

            @Override
            public void onFail() {
                fetchUserData(sharedLocationID, context, createDownloadResultStrategy(context, notificationMessage));
            }
        };
    }

    private DownloadResultStrategy createDownloadResultStrategy(final Context context, final NotificationData notificationData) {
        // On failure the wrapped handler never receives the open event. The toast needs an
        // activity, so when StackManager reports no current activity nothing is shown.
        return result -> {
            if (result) {
                decoratedObject.onPushNotificationOpened(context, notificationData);
            } else {
                Activity currentActivity = StackManager.INSTANCE.getCurrentActivity();
                if (currentActivity != null){
                    ToastUtilKt.showToast(currentActivity, LocalizableResourceUtils.INSTANCE.getLocalizedString("cannot_display_sharedLocation"), Toast.LENGTH_SHORT);
                }
            }
        };
    }



}
