/*
 * Stand-in for Google Play Billing's BillingResult (com.android.billingclient:billing is not served on Maven
 * Central): the response code and debug message of a billing call, with only the members the project calls.
 */
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;
    private final String debugMessage;

    BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }
}
