// Stand-in for Play Games sign-in (Google Play services, not on Maven Central): a signed-in account, never made.
package com.google.android.gms.auth.api.signin;

/**
 * Has no members, unlike the Play services class, which offers getEmail and getId.
 */
public final class GoogleSignInAccount {
    private GoogleSignInAccount() {
    }
}
