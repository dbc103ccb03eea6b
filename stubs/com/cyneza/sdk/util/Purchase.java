// Stand-in for the in-app billing client's purchase: the sku, its order id and purchase token.
package com.cyneza.sdk.util;

public class Purchase {
    private final String sku;
    private final String orderId;
    private final String token;

    Purchase(String sku, String orderId, String token) {
        this.sku = sku;
        this.orderId = orderId;
        this.token = token;
    }

    public String getSku() {
        return sku;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "Purchase(sku:" + sku + ", order:" + orderId + ")";
    }
}
