// Stand-in for Google Play services tasks (com.google.android.gms:play-services-tasks), used with the Firebase stand-in.
package com.google.android.gms.tasks;

import androidx.annotation.NonNull;

public interface OnCompleteListener<TResult> {
    void onComplete(@NonNull Task<TResult> task);
}
