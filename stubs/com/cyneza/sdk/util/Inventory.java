// Stand-in for the in-app billing client's inventory: the owned purchases and the asked skus' details.
package com.cyneza.sdk.util;

import java.util.List;

public class Inventory {
    private final List<Purchase> purchases;
    private final List<SkuDetails> skuDetails;

    Inventory(List<Purchase> purchases, List<SkuDetails> skuDetails) {
        this.purchases = purchases;
        this.skuDetails = skuDetails;
    }

    public List<Purchase> getAllPurchases() {
        return purchases;
    }

    public List<SkuDetails> getAllSkuDetails() {
        return skuDetails;
    }
}
