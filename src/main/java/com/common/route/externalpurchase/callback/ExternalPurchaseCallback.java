/*
 * A single method receives the order id and the pay service's callback data, both as strings.
 */
package com.common.route.externalpurchase.callback;

/**
 * Receives a purchase made outside the app's own store flow, once the pay service reports it.
 */
public interface ExternalPurchaseCallback {
    void onExternalPurchaseSuccessCallBack(String orderId, String callBackData);
}
