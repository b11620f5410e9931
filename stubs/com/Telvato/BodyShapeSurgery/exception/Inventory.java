package com.Telvato.BodyShapeSurgery.exception;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the store's billing service (not here): the products owned, as one inventory query
 * found them. It holds no price details, since there is no store to give them.
 */
public class Inventory {
    private final Map<String, Purchase> purchases = new HashMap<>();

    void addPurchase(Purchase purchase) {
        purchases.put(purchase.getSku(), purchase);
    }

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }

    public SkuDetails getSkuDetails(String sku) {
        return null;
    }
}
