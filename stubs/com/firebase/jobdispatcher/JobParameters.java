// Stand-in for Firebase JobDispatcher (com.firebase:firebase-jobdispatcher), not served here.
package com.firebase.jobdispatcher;

/** The job a JobService is asked to run or stop. */
public interface JobParameters {
}
