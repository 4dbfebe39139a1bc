// Stand-in for the host framework (not rebuilt here): an order the game asks the channel to pay.
package com.zeus.pay.impl.ifc.entity;

public class PayInfo {
    private final String mZeusOrderId;
    private final PayParams mPayParams;

    public PayInfo(String zeusOrderId, PayParams payParams) {
        mZeusOrderId = zeusOrderId;
        mPayParams = payParams;
    }

    public String getZeusOrderId() {
        return mZeusOrderId;
    }

    public PayParams getPayParams() {
        return mPayParams;
    }
}
