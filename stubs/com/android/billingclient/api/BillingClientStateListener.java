/*
 * Stand-in for Google Play Billing's BillingClientStateListener (the billing library is not served on Maven
 * Central): told when the stand-in client has connected or lost its connection.
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
