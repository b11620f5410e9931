package com.Telvato.BodyShapeSurgery.exception;

/**
 * Stand-in for the store's billing service (not here): one owned product.
 */
public class Purchase {
    private final String sku;

    Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
