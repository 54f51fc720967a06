/*
 * Holds the fixed plugin lists the app wires in: intent decorators, application event listeners,
 * broadcast startup tasks, preference builder factories, notification counter factories and the
 * image provider factory. The first three lists are built on first request, kept in static fields
 * and returned as the same instance afterwards. The other methods build new objects on every call.
 * Each list comes from List.of, so it is unmodifiable and its order is the order written here,
 * which is the order callers will see when iterating.
 */
package com.syrivel.atouch.infrastructure.runtime;

import com.syrivel.android.fullpagead.FullPageAdIntentDecorator;
import com.syrivel.android.geolocation.telmeno.preference.TelmeNoPreferenceBuilderFactory;
import com.syrivel.android.geolocation.telmeno.service.TelmeNoLifecycleHandler;
import com.syrivel.android.imageprovider.multiresolution.infrastructure.MultiResolutionImageResourceProviderFactory;
import com.syrivel.android.notification.SQLNotificationCounterFactory;
import com.syrivel.android.notification.UrlNotificationCounterFactory;
import com.syrivel.android.peoplefinder.PeopleFinderStartupTask;
import com.syrivel.android.peoplefinder.decorator.ShareLocationFetchDataIntentDecorator;
import com.syrivel.atouch.domain.notification.NotificationCounterFactory;
import com.syrivel.atouch.infrastructure.android.ad.ImageResourceProviderFactory;
import com.syrivel.atouch.infrastructure.android.application.ApplicationEventListener;
import com.syrivel.atouch.infrastructure.android.preference.PreferenceBuilderFactory;
import com.syrivel.atouch.infrastructure.android.task.BroadcastReceiverStartupTask;
import com.syrivel.atouch.plugin.pushnotification.preferences.PreferenceBuilderFactoryTask;
import com.syrivel.features.statistics.task.StatisticsActiveSessionObserver;
import com.syrivel.features.statistics.task.StatisticsOpenSlideEventsObserver;
import com.syrivel.infrastructure.android.activity.policy.PolicyPreferenceBuilderFactory;
import com.syrivel.infrastructure.android.broadcastreceiver.BroadcastApplicationStartupTask;
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.IntentDecorator;
import com.syrivel.smartaction.android.decorator.RouteToDecorator;
import com.syrivel.suggestion.NearMeSuggestionCounterFactory;

import java.util.List;

public class PluginFactory {

	/**
	 * Null until createAllIntentDecorator first runs; each of these three fields is set once and
	 * then returned on every later call.
	 */
	private static Iterable<IntentDecorator>           intentInterceptors;
	private static Iterable<ApplicationEventListener>  applicationEventListeners;
	private static Iterable<BroadcastReceiverStartupTask> broadcastReceiverStartupTask;

	public static Iterable<IntentDecorator> createAllIntentDecorator() {
		if (intentInterceptors != null) {
			return intentInterceptors;
		}

		// The decorators are created only once, so the same decorator objects are shared by every
		// caller for the life of the process.
		intentInterceptors = List.of(new FullPageAdIntentDecorator(), new ShareLocationFetchDataIntentDecorator(), new RouteToDecorator());
		return intentInterceptors;
	}

	public static Iterable<ApplicationEventListener> getApplicationEventListeners() {
		if (applicationEventListeners != null) {
			return applicationEventListeners;
		}
		applicationEventListeners = List.of(new StatisticsActiveSessionObserver(), new StatisticsOpenSlideEventsObserver(), new TelmeNoLifecycleHandler());
		return applicationEventListeners;
	}

	public static Iterable<BroadcastReceiverStartupTask> getBroadcastReceiverStartupTasks() {
		if (broadcastReceiverStartupTask != null) {
			return broadcastReceiverStartupTask;
		}

		broadcastReceiverStartupTask = List.of(new BroadcastApplicationStartupTask(), new PeopleFinderStartupTask());
		return broadcastReceiverStartupTask;
	}

	/**
	 * Unlike the cached lists above, this returns a new list with new factory instances on each
	 * call.
	 */
	public static List<PreferenceBuilderFactory> createPreferenceBuilderFactories() {
		return List.of(new PolicyPreferenceBuilderFactory(), new PreferenceBuilderFactoryTask(), new TelmeNoPreferenceBuilderFactory());
	}

	/**
	 * Also rebuilt on each call; the three counter factories are not shared between callers.
	 */
	public static List<NotificationCounterFactory> getNotificationCounters() {
		return List.of(new NearMeSuggestionCounterFactory(), new SQLNotificationCounterFactory(), new UrlNotificationCounterFactory());
	}

	/**
	 * Returns a new multi-resolution provider factory per call.
	 */
	public static ImageResourceProviderFactory createImageResourceProviderFactory() {
		return new MultiResolutionImageResourceProviderFactory();
	}

}
