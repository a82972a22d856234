/*
 * Stand-in for Google Sign-In's client (sign-in services are not rebuilt here).
 * Its sign-in Intent names a sign-in screen that does not exist on this host; whoever plays that
 * screen answers with the extras described in GoogleSignIn.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {

    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    private final String packageName;
    private final GoogleSignInOptions options;

    GoogleSignInClient(String packageName, GoogleSignInOptions options) {
        this.packageName = packageName;
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN)
                .putExtra("callingPackage", packageName)
                .putExtra("requestEmail", options.requestEmail);
    }
}
