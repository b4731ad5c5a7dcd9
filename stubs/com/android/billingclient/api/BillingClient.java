/*
 * Stand-in for Google Play Billing's BillingClient (com.android.billingclient:billing is not served on Maven
 * Central), with only the members the project calls. It answers "unpaid": it connects at once, lists every
 * product id it is asked for with a plain title and price, owns no purchases, and every purchase flow ends as
 * not bought (user canceled). Only a test's own call (addTestPurchase) may give the player a purchase.
 * Listeners are called at once, on the caller's thread.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {

    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    /** The player's in-app purchases: empty unless a test adds one. */
    private static final List<Purchase> purchases = Collections.synchronizedList(new ArrayList<>());

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Sets ready and answers OK before returning, and this stub never calls
        // onBillingServiceDisconnected, whereas the billing library connects asynchronously and
        // may later report a lost connection.
        ready = true;
        stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
    }

    public void endConnection() {
        ready = false;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        if (!ready) {
            responseListener.onSkuDetailsResponse(disconnected(), null);
            return;
        }
        List<SkuDetails> details = new ArrayList<>();
        try {
            for (String sku : params.getSkusList()) {
                JSONObject json = new JSONObject()
                        .put("productId", sku)
                        .put("type", params.getSkuType())
                        .put("price", "$0.99")
                        .put("title", sku)
                        .put("description", sku);
                details.add(new SkuDetails(json.toString()));
            }
        } catch (JSONException e) {
            responseListener.onSkuDetailsResponse(result(BillingResponseCode.ERROR, e.getMessage()), null);
            return;
        }
        responseListener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), details);
    }

    /** The flow starts (OK) and ends unbought: the item is already owned, or the user canceled. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return disconnected();
        }
        // The listener is told before OK is returned, so the caller sees the purchase update ahead
        // of the flow's own result; the billing library returns first and reports once its
        // purchase screen closes.
        if (find(params.getSku()) != null) {
            listener.onPurchasesUpdated(result(BillingResponseCode.ITEM_ALREADY_OWNED, "Item already owned"), null);
        } else {
            listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "Purchase canceled"), null);
        }
        return result(BillingResponseCode.OK, "");
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) {
            return new Purchase.PurchasesResult(disconnected(), null);
        }
        // Subscriptions always come back empty in this stub, while the billing library also lists
        // owned subscriptions.
        List<Purchase> owned = SkuType.INAPP.equals(skuType) ? new ArrayList<>(purchases) : new ArrayList<>();
        return new Purchase.PurchasesResult(result(BillingResponseCode.OK, ""), owned);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        // Runs whether or not the client is connected, unlike the billing library, which answers
        // SERVICE_DISCONNECTED when it is not ready; consumeAsync below behaves the same way.
        Purchase purchase = findByToken(params.getPurchaseToken());
        if (purchase == null) {
            responseListener.onAcknowledgePurchaseResponse(result(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned"));
            return;
        }
        try {
            JSONObject json = new JSONObject(purchase.getOriginalJson()).put("acknowledged", true);
            purchases.set(purchases.indexOf(purchase), new Purchase(json.toString(), purchase.getSignature()));
        } catch (JSONException e) {
            responseListener.onAcknowledgePurchaseResponse(result(BillingResponseCode.ERROR, e.getMessage()));
            return;
        }
        responseListener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK, ""));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        Purchase purchase = findByToken(params.getPurchaseToken());
        if (purchase == null) {
            responseListener.onConsumeResponse(result(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned"), params.getPurchaseToken());
            return;
        }
        purchases.remove(purchase);
        responseListener.onConsumeResponse(result(BillingResponseCode.OK, ""), params.getPurchaseToken());
    }

    /** For tests only: the player owns a completed, not yet acknowledged in-app purchase of the product. */
    public static void addTestPurchase(String sku) {
        try {
            JSONObject json = new JSONObject()
                    .put("productId", sku)
                    .put("purchaseToken", "test-token-" + sku)
                    .put("purchaseState", 0)
                    .put("acknowledged", false);
            purchases.add(new Purchase(json.toString(), ""));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** For tests only: the player owns nothing again. */
    public static void clearTestPurchases() {
        purchases.clear();
    }

    private static Purchase find(String sku) {
        synchronized (purchases) {
            for (Purchase purchase : purchases) {
                if (purchase.getSku().equals(sku)) return purchase;
            }
        }
        return null;
    }

    private static Purchase findByToken(String purchaseToken) {
        synchronized (purchases) {
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseToken().equals(purchaseToken)) return purchase;
            }
        }
        return null;
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected");
    }

    private static BillingResult result(int responseCode, String debugMessage) {
        return new BillingResult(responseCode, debugMessage == null ? "" : debugMessage);
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        /**
         * Ignored in this stub, whereas the billing library's build throws
         * IllegalArgumentException unless pending purchases were enabled.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }
}
