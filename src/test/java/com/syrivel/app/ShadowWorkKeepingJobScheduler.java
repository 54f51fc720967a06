package com.syrivel.app;

import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

/**
 * Robolectric's job scheduler keeps an enqueued job but drops its work. This one also keeps the
 * work (a JobIntentService's intent), so a test can run it as the system would.
 */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class ShadowWorkKeepingJobScheduler extends ShadowJobScheduler.ShadowJobSchedulerImpl {

    private static final List<Intent> work = new ArrayList<>();

    @Override
    @Implementation
    public int enqueue(JobInfo job, JobWorkItem item) {
        synchronized (work) {
            work.add(new Intent(item.getIntent()).setComponent(job.getService()));
        }
        return super.enqueue(job, item);
    }

    /** Takes the work enqueued for [service] so far, oldest first. */
    public static List<Intent> takeWork(String service) {
        final List<Intent> taken = new ArrayList<>();
        synchronized (work) {
            for (Iterator<Intent> it = work.iterator(); it.hasNext(); ) {
                final Intent intent = it.next();
                if (service.equals(intent.getComponent().getClassName())) {
                    taken.add(intent);
                    it.remove();
                }
            }
        }
        return taken;
    }
}
