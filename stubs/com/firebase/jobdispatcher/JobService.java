// Stand-in for Firebase JobDispatcher (com.firebase:firebase-jobdispatcher), not served here: nothing dispatches
// jobs, so a JobService is a plain service that is never asked to run one.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class JobService extends Service {
    /** Returns true while work for the job is still running. */
    public abstract boolean onStartJob(JobParameters job);

    /** Returns true when the stopped job should be run again later. */
    public abstract boolean onStopJob(JobParameters job);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
