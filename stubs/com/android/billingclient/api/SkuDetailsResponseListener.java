/*
 * Stand-in for Google Play Billing's SkuDetailsResponseListener (the billing library is not served on Maven
 * Central): receives the product details a query asked for.
 */
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
