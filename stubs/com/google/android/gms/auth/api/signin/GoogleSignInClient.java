// Stand-in for Google Sign-In's com.google.android.gms.auth.api.signin.GoogleSignInClient
// (play-services-auth 21.x), which is not served here. The sign-in intent is Google's sign-in
// action for this app; its result is read by GoogleSignIn.getSignedInAccountFromIntent.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    private final Activity activity;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
        this.activity = activity;
        this.options = options;
    }

    public Intent getSignInIntent() {
        // The options field is never put into the intent here, unlike Google Sign-In, whose intent
        // carries the sign-in configuration.
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").setPackage(activity.getPackageName());
    }

    /**
     * Nothing is kept signed in on this machine, so signing out is done at once.
     */
    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
