/*
 * Boots the process and tracks foreground state. onCreate sets Glide logging, starts Koin with the
 * dependency modules, lets plugin listeners register and runs plugin startup tasks in the main
 * process only. It then hooks process-wide lifecycle events, activity callbacks, a crash-reporting
 * log tree and the statistics worker. Process-level ON_RESUME and ON_STOP send foreground and
 * background statistic events. Activity start and stop callbacks move
 * AppState.currentShowingActivityCount up and down, clamped between 0 and Int.MAX_VALUE, while
 * each resumed activity is stored in StackManager.
 */
package com.syrivel.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Process
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.syrivel.android.community.communityModule
import com.syrivel.android.messaging.messagingModule
import com.syrivel.atouch.infrastructure.android.AppState
import com.syrivel.atouch.infrastructure.android.StackManager
import com.syrivel.atouch.infrastructure.android.activityStackManagerModule
import com.syrivel.atouch.infrastructure.runtime.PluginFactory
import com.syrivel.common.extensions.getNameByPID
import com.syrivel.container.editionsManagerModule
import com.syrivel.data.local.editionModule
import com.syrivel.data.utils.DateUtils
import com.syrivel.features.splahscreen.splashScreenModule
import com.syrivel.features.statistics.worker.StatisticsSyncWorker
import com.syrivel.infrastructure.android.activity.XMLNodeContentPageActivity
import com.syrivel.infrastructure.android.broadcastreceiver.broadcastReceiverModule
import com.syrivel.network.CrashReportingTree
import com.syrivel.network.okHttpClientsModule
import com.syrivel.statistics.data.model.StatisticEvents
import com.syrivel.statistics.domain.repository.StatisticRepository
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import timber.log.Timber

open class ATouchApplication : Application(), LifecycleObserver, Application.ActivityLifecycleCallbacks {
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
    }

    override fun onCreate() {
        super.onCreate()

        // Timber only forwards to trees already planted, so this line never reaches
        // CrashReportingTree, which is planted further down.
        Timber.i("Starting Application")

        Glide.init(
            this,
            GlideBuilder().setLogLevel(Log.WARN)
        )

        startKoin {
            androidLogger(Level.NONE)
            androidContext(this@ATouchApplication)
            modules(
                broadcastReceiverModule,
                editionsManagerModule,
                activityStackManagerModule,
                editionModule,
                okHttpClientsModule,
                communityModule,
                messagingModule,
                splashScreenModule,
               broadcastReceiverModule
            )
        }

        // Plugin listeners register in every process, unlike the startup tasks below.
        for (listener in PluginFactory.getApplicationEventListeners()) {
            listener.registerTo(this)
        }

        // Startup tasks only run in the main application process
        if (getNameByPID(Process.myPid()) == applicationContext.packageName) {
            // A process declared with its own process name differs from the package name, so only
            // the default app process gets here.
            for (startupTask in PluginFactory.getBroadcastReceiverStartupTasks()) {
                startupTask.run(this)
            }
        }

        // ProcessLifecycleOwner reports ON_RESUME when the first activity resumes and ON_STOP
        // shortly after the last one stops, so the handlers below fire once per app transition,
        // not per activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        registerActivityLifecycleCallbacks(this)

        Timber.plant(CrashReportingTree)

        StatisticsSyncWorker.startBackendStatisticWorker()


    }

    /**
     * Sends the foreground event and refreshes the DateUtils formats on every return to
     * foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResumeApp() {

        StatisticRepository.send(
            StatisticEvents.APP_IN_FOREGROUND,
            "Application"
        )
        DateUtils.updateFormats()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStopApp() {
        StatisticRepository.send(
            StatisticEvents.APP_IN_BACKGROUND,
            "Application"
        )
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {
        // A count of 0 means this activity is the first one becoming visible.
        if (AppState.currentShowingActivityCount == 0) {
            if (activity.javaClass.getName().startsWith("com.syrivel")) {
                val activityName = activity.javaClass.getName()
                activityName.equals(
                    "com.syrivel.atouch.infrastructure.android.task.EditionLoaderActivity",
                    ignoreCase = true
                )
            }
            if (activity is XMLNodeContentPageActivity) {
                activity.isShowOnBoarding()
            }
        }
        // Guards the increment so the counter cannot wrap past Int.MAX_VALUE to a negative value.
        if (AppState.currentShowingActivityCount < Int.MAX_VALUE) {
            AppState.currentShowingActivityCount++
        }
    }

    override fun onActivityResumed(activity: Activity) {
        Timber.d("lf-onActivityResumed - " + activity.javaClass)
        // This reference is set on resume but not cleared on pause, stop or destroy, so it can
        // still point at an activity that has left the screen.
        StackManager.currentActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {
        Timber.d("lf-onActivityStopped - " + activity.javaClass)
        // An unmatched stop leaves the count at 0 instead of making it negative.
        if (AppState.currentShowingActivityCount > 0) {
            AppState.currentShowingActivityCount--
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
