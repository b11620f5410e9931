package com.Telvato.BodyShapeSurgery.exception;

/**
 * Stand-in for the store's billing service (not here): a product's store listing. There is no store
 * to list prices, so Inventory never holds one and the app's fallback prices stand.
 */
public class SkuDetails {
    private final String price;

    SkuDetails(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }
}
