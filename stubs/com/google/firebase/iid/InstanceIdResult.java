// Stand-in for Firebase Instance ID (com.google.firebase:firebase-iid), whose server can't be reached here.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
