// Stand-in for the host framework: the host sends pay events to its analytics server, which is not rebuilt; this logs them.
package com.zeus.pay.impl.ifc;

import com.zeus.log.api.LogUtils;
import com.zeus.pay.impl.ifc.entity.PayInfo;

public class ChannelPayAnalytics {
    public static void payAnalytics(String payPlatform, String event, PayInfo payInfo, String content) {
        LogUtils.i("ChannelPayAnalytics", "[pay analytics] platform=" + payPlatform + " event=" + event
                + " order=" + (payInfo == null ? null : payInfo.getZeusOrderId()) + " content=" + content);
    }
}
