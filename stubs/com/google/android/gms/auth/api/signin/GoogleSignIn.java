// Stand-in for Play Games sign-in (Google Play services, not on Maven Central): nobody is ever signed in.
package com.google.android.gms.auth.api.signin;

import android.content.Context;

public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    /** The account signed in on this device: none, since this stand-in never signs in. */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return null;
    }
}
