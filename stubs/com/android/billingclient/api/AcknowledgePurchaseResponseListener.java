/*
 * Stand-in for Google Play Billing's AcknowledgePurchaseResponseListener (the billing library is not served on
 * Maven Central): told when a purchase has been acknowledged.
 */
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
