/*
 * Schedules FileUploadWorker through WorkManager, either as one unique periodic job named by
 * Constant.PERIODIC_WORKER_TAG or as a single run on demand. Both kinds run only while the device
 * has a network connection. The class holds no state, so a new instance can be made for each call.
 */
package lk.amanabank.amana.worker;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import java.util.concurrent.TimeUnit;

import lk.amanabank.amana.common.Constant;

public class WorkerModule
{

    public WorkerModule ()
    {

    }


    public void startRepeatWorker ()
    {
        // The unique work is cancelled before it is re-enqueued with REPLACE. Each call therefore
        // starts the periodic schedule afresh from now.
        cancelPeriodicWorker ();
        Constraints constraints = getConstraints ();
        WorkManager.getInstance ().enqueueUniquePeriodicWork (
            Constant.PERIODIC_WORKER_TAG,
            ExistingPeriodicWorkPolicy.REPLACE,
            getPeriodicWorkRequest (constraints));
    }


    public void cancelPeriodicWorker ()
    {
        // Cancels only the periodic job. Any one-time requests that are already enqueued are left
        // in place.
        WorkManager.getInstance ().cancelUniqueWork (Constant.PERIODIC_WORKER_TAG);
    }


    public void startOneTimeWorker ()
    {
        Constraints constraints = getConstraints ();
        // A plain enqueue, not unique work, so each call adds another request even while an
        // earlier one is still waiting.
        WorkManager.getInstance ().enqueue (
            getOneTimeWorkRequest (constraints));
    }


    private OneTimeWorkRequest getOneTimeWorkRequest (
        Constraints constraints)
    {

        return new OneTimeWorkRequest
            .Builder (FileUploadWorker.class)
            .setConstraints (constraints)
            .build ();
    }


    private PeriodicWorkRequest getPeriodicWorkRequest (
        Constraints constraints)
    {
        // 16 minutes, just above the 15-minute minimum WorkManager allows for a periodic
        // interval.
        return new PeriodicWorkRequest
            .Builder (
            FileUploadWorker.class,
            Constant.PERIODIC_WORKER_TIME_INTERVAL_MINUTES, TimeUnit.MINUTES)
            .setConstraints (constraints)
            .build ();
    }


    private Constraints getConstraints ()
    {
        // The only condition is a connected network of any type.
        return new Constraints.Builder ()
            .setRequiredNetworkType (NetworkType.CONNECTED)
            .build ();
    }

}
