// Stand-in for gdx-pay's Google Play backend, the PurchaseManager with Play billing behind it (gdx-pay's
// API comes from Maven Central; this Android backend is not served there). Nothing is on sale, paid for
// or owned unless a test sets it, so a product's price is unavailable, a purchase is cancelled unpaid
// and a restore finds no purchase.
package com.badlogic.gdx.pay.android.googleplay;

import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AndroidGooglePlayPurchaseManager implements PurchaseManager {
    // The store's price per product on sale, the products the user pays for in the store's purchase
    // sheet, and the products the account owns; only a test sets them.
    public static final Map<String, String> prices = new HashMap<>();
    public static final Set<String> paying = new HashSet<>();
    public static final Set<String> owned = new HashSet<>();

    private PurchaseObserver observer;
    private PurchaseManagerConfig config;

    @Override
    public String storeName() {
        return PurchaseManagerConfig.STORE_NAME_ANDROID_GOOGLE;
    }

    @Override
    public boolean installed() {
        return observer != null;
    }

    @Override
    public void install(PurchaseObserver observer, PurchaseManagerConfig config, boolean autoFetchInformation) {
        this.observer = observer;
        this.config = config;
        // Reports the install at once and ignores autoFetchInformation; the Play backend reports
        // it only after its billing connection is set up.
        observer.handleInstall();
    }

    @Override
    public void dispose() {
        observer = null;
        config = null;
    }

    @Override
    public Information getInformation(String identifier) {
        String price = prices.get(identifier);
        return price == null || config.getOffer(identifier) == null
                ? Information.UNAVAILABLE
                : Information.newBuilder().localPricing(price).build();
    }

    @Override
    public void purchase(String identifier) {
        if (getInformation(identifier) == Information.UNAVAILABLE) {
            observer.handlePurchaseError(new IllegalStateException("Product not available: " + identifier));
            return;
        }
        if (!paying.contains(identifier)) {
            observer.handlePurchaseCanceled();
            return;
        }
        owned.add(identifier);
        observer.handlePurchase(transaction(identifier));
    }

    @Override
    public void purchaseRestore() {
        List<Transaction> transactions = new ArrayList<>();
        for (int i = 0; i < config.getOfferCount(); i++) {
            String identifier = config.getOffer(i).getIdentifier();
            if (owned.contains(identifier)) {
                transactions.add(transaction(identifier));
            }
        }
        observer.handleRestore(transactions.toArray(new Transaction[0]));
    }

    private Transaction transaction(String identifier) {
        Transaction transaction = new Transaction();
        transaction.setIdentifier(identifier);
        transaction.setStoreName(storeName());
        return transaction;
    }
}
