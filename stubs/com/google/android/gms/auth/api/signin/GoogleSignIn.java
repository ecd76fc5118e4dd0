// Stand-in for Google Sign-In's com.google.android.gms.auth.api.signin.GoogleSignIn
// (play-services-auth 21.x), which is not served here. The signed-in account is the one this
// machine names in the system property fenvelio.google.account (an email address; the display
// name is fenvelio.google.name, else the email's local part). Without it every sign-in ends
// cancelled: ApiException with status 12501 (SIGN_IN_CANCELLED).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

public final class GoogleSignIn {
    static final String ACCOUNT_PROPERTY = "fenvelio.google.account";
    static final String NAME_PROPERTY = "fenvelio.google.name";
    private static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    /**
     * data is ignored; the account comes only from system properties, where the SDK reads the
     * result from the intent.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(@Nullable Intent data) {
        String email = System.getProperty(ACCOUNT_PROPERTY, "").trim();
        if (email.isEmpty()) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED)));
        }
        int at = email.indexOf('@');
        String name = System.getProperty(NAME_PROPERTY, at > 0 ? email.substring(0, at) : email);
        // The id is the high 64 bits of the email's name-based UUID with the sign bit cleared, so
        // one email always yields the same non-negative decimal id.
        String id = Long.toString(UUID.nameUUIDFromBytes(email.getBytes(StandardCharsets.UTF_8))
                .getMostSignificantBits() & Long.MAX_VALUE);
        try {
            return Tasks.forResult(new GoogleSignInAccount(id, idToken(id, email, name), email, name));
        } catch (JSONException e) {
            return Tasks.forException(e);
        }
    }

    /**
     * An unsigned ID token (JWT, alg "none") carrying the account's claims.
     */
    private static String idToken(String id, String email, String name) throws JSONException {
        JSONObject header = new JSONObject().put("alg", "none").put("typ", "JWT");
        JSONObject claims = new JSONObject()
                .put("iss", "https://accounts.google.com")
                .put("sub", id)
                .put("email", email)
                .put("name", name);
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        return encoder.encodeToString(header.toString().getBytes(StandardCharsets.UTF_8)) + "."
                + encoder.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8)) + ".";
    }
}
