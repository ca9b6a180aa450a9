/*
 * Runs under WorkManager with one job: starting DocumentUploadService, which does the uploads
 * itself. doWork reports success as soon as the start call returns without throwing. The result
 * therefore says nothing about whether any document was uploaded.
 */
package lk.amanabank.amana.worker;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.Date;

import lk.amanabank.amana.common.Utils;

public class FileUploadWorker extends Worker
{

    private static final String TAG =
        FileUploadWorker.class.getSimpleName ();


    public FileUploadWorker (
        Context appContext, WorkerParameters workerParams)
    {
        super (appContext, workerParams);
    }


    @NonNull
    @Override
    public Result doWork ()
    {
        Log.d (
            TAG, "doWork() called @ " + Utils
                .formatDateTime (new Date ()));

        Intent workIntent = new Intent (
            getApplicationContext (), DocumentUploadService.class);

        try
        {
            // On API 26 and later, a service started while the app may be in the background must
            // go through startForegroundService. The service then calls startForeground in its
            // onCreate.
            if (Build.VERSION.SDK_INT >=
                Build.VERSION_CODES.O)
            {
                getApplicationContext ().startForegroundService (
                    workIntent);
            } else
            {
                getApplicationContext ().startService (workIntent);
            }
            // Success here means only that the start request was accepted.
            return Result.success ();
        } catch (Exception e)
        {
            Log.e (
                TAG, "doWork: there is a problem starting service",
                e);
        }
        // Reached only when the start call threw. A failure result is not retried by WorkManager.
        return Result.failure ();
    }
}
