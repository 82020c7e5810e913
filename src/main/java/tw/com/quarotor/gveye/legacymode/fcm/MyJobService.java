/*
 * A JobDispatcher job service that only writes a log line when a job starts.
 */
package tw.com.quarotor.gveye.legacymode.fcm;

import android.util.Log;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

public class MyJobService extends JobService {
    private static final String TAG = "MyJobService";

    @Override
    public boolean onStartJob(JobParameters params) {

        Log.d(TAG, "Performing long running task in scheduled job");
        // Returning false reports the job as done, with nothing left running in the background.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters job) {


        // Returning false means a stopped job is not rescheduled.
        return false;
    }
}
