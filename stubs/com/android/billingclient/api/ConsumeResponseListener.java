/*
 * Stand-in for Google Play Billing's ConsumeResponseListener (the billing library is not served on Maven
 * Central): told when a purchase has been consumed.
 */
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
