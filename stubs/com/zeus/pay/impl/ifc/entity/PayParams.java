// Stand-in for the host framework (not rebuilt here): the game's part of an order; the price is in cents.
package com.zeus.pay.impl.ifc.entity;

public class PayParams {
    private final String mOrderId;
    private final String mProductId;
    private final String mProductName;
    private final int mPrice;
    private final String mDeveloperPayload;

    public PayParams(String orderId, String productId, String productName, int price, String developerPayload) {
        mOrderId = orderId;
        mProductId = productId;
        mProductName = productName;
        mPrice = price;
        mDeveloperPayload = developerPayload;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public String getProductId() {
        return mProductId;
    }

    public String getProductName() {
        return mProductName;
    }

    public int getPrice() {
        return mPrice;
    }

    public String getDeveloperPayload() {
        return mDeveloperPayload;
    }
}
