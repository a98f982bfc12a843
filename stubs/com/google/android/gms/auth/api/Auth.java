/*
 * Stand-in for Google Play services sign-in (not served by Maven Central): the account chooser
 * BillingActivity shows before the first purchase. It signs no one in; its intent opens whatever
 * answers the sign-in action, and nothing does here.
 */
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;

public class Auth {
    public static final GoogleApiClient.Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new GoogleApiClient.Api<>();
    public static final SignInApi GoogleSignInApi = new SignInApi();

    public static class SignInApi {
        public Intent getSignInIntent(GoogleApiClient client) {
            // Ignores the client and names no component, unlike the library, whose intent targets
            // its own sign-in screen.
            return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        }
    }
}
