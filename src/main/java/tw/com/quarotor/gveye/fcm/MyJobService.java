/*
 * Job service whose start callback only logs a message and reports that no work is still running.
 */
package tw.com.quarotor.gveye.fcm;

import android.util.Log;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

public class MyJobService extends JobService {
    private static final String TAG = "MyJobService";

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        Log.d(TAG, "Performing long running task in scheduled job");
        // Returning false from onStartJob tells the dispatcher the job is already finished.
        // onStopJob also returns false, so a stopped job is not retried.
        boolean needsReschedule = false;

        return needsReschedule;
    }
    
    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }
}
