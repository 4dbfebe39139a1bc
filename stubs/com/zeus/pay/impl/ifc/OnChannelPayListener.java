// Stand-in for the host framework (not rebuilt here).
package com.zeus.pay.impl.ifc;

import com.zeus.pay.impl.ifc.entity.ChannelPayResult;

public interface OnChannelPayListener {
    void onPaySuccess(ChannelPayResult result);

    void onPayFailed(int code, String msg);
}
