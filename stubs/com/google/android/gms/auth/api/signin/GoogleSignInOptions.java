/*
 * Stand-in for Google Play services sign-in options (see Auth): which account data is asked for.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    /**
     * Holds only an e-mail flag, whereas the library's default also requests the user ID and basic
     * profile.
     */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(false);

    private final boolean email;

    private GoogleSignInOptions(boolean email) {
        this.email = email;
    }

    public static class Builder {
        private boolean email;

        public Builder(GoogleSignInOptions options) {
            email = options.email;
        }

        /** Asks for the account's e-mail address. */
        public Builder requestEmail() {
            email = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(email);
        }
    }
}
