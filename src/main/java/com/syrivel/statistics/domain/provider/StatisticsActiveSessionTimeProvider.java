/*
 * Detects the end of a user session from activity resume and pause calls. It counts resumed
 * activities, and when the count drops to zero it schedules the end callback 2000 ms later. Any
 * resume before then cancels it. The callback gets the current time minus that delay, so a last
 * pause at 10000 fires at 12000 and reports 10000.
 */
package com.syrivel.statistics.domain.provider;

import android.os.Handler;
import android.os.Looper;

public class StatisticsActiveSessionTimeProvider {

  public interface OnUserSessionEnd {
    void onSessionEnd(long endAt);
  }

  private static final int MINIMUM_APP_INTERRUPTION_TIME_ALLOWED_MS = 2000;

  private int resumedActivitiesCount = 0;

  private final Handler endSessionHandler;

  private final Runnable endSessionTask;

  private final OnUserSessionEnd endSessionCallback;

  public StatisticsActiveSessionTimeProvider(OnUserSessionEnd endSessionCallback) {
    this.endSessionCallback = endSessionCallback;
    // The handler is bound to the constructing thread's looper, so construct this on a thread that
    // has one, such as the main thread.
    this.endSessionHandler = new Handler(Looper.myLooper());
    this.endSessionTask = () -> {
      long endSessionTime = System.currentTimeMillis() - MINIMUM_APP_INTERRUPTION_TIME_ALLOWED_MS;
      this.endSessionCallback.onSessionEnd(endSessionTime);
    };
  }

  private void cancelSendStats() {
    endSessionHandler.removeCallbacksAndMessages(null);
  }

  private void sendStatsIfAppStaysInBackgroundForLongTime() {
    cancelSendStats();
    endSessionHandler.postDelayed(endSessionTask, MINIMUM_APP_INTERRUPTION_TIME_ALLOWED_MS);
  }

  public void onActivityResumed() {
    cancelSendStats();

    if (this.resumedActivitiesCount < Integer.MAX_VALUE) {
      this.resumedActivitiesCount += 1;
    }
  }

  public void onActivityPaused() {
    if (this.resumedActivitiesCount > 0) {
      this.resumedActivitiesCount -= 1;
    }
    if (this.resumedActivitiesCount == 0) {
      sendStatsIfAppStaysInBackgroundForLongTime();
    }
  }
}
