// Stand-in for RxPermissions (com.github.tbruyelle:rxpermissions), not served here: answers with what the platform
// says for the permissions (RxJava 2); it grants nothing.
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.Observable;

public class RxPermissions {
    private final FragmentActivity activity;
    private final Fragment fragment;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public RxPermissions(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    /** One answer for all the permissions: granted only when every one is granted. */
    public Observable<Permission> requestEachCombined(final String... permissions) {
        return Observable.fromCallable(() -> {
            Context context = activity != null ? activity : fragment.requireContext();
            boolean granted = true;
            for (String permission : permissions) {
                granted &= ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
            }
            return new Permission(TextUtils.join(",", permissions), granted);
        });
    }
}
