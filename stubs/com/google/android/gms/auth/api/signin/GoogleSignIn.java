// Stand-in for Google Sign-In (com.google.android.gms:play-services-auth), whose Google servers can't be reached
// here. Signing in lets the user pick one of the Google accounts kept on the device (the system account chooser) and
// hands back that account with an ID token made on the device; nothing is sent to or checked by a server.
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public final class GoogleSignIn {
    static final String ACCOUNT_TYPE = "com.google";

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    /** The account picked in the sign-in activity whose result is data. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        return Task.forResult(new GoogleSignInAccount(email, "local-id-token-" + UUID.randomUUID()));
    }
}
