/*
 * UnionChannelSDK.onPayOrder calls order on the main thread, and only with a reply that parsed.
 */
package com.dalrevex.platform.core.plugin.purchase;

/** Receives the purchase params once the union server has filled in its order fields. */
public interface UnionPurchaseOrderCallback {
    void order(UnionPurchaseParams payParams);
}
