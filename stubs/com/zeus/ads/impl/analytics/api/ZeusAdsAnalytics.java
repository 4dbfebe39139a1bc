// Stand-in for the host framework: the host sends ad events to its analytics server, which is not rebuilt; this logs them.
package com.zeus.ads.impl.analytics.api;

import com.zeus.ads.impl.analytics.api.entity.AdsEventInfo;
import com.zeus.log.api.LogUtils;

public class ZeusAdsAnalytics {
    public static void adEvent(AdsEventInfo info) {
        LogUtils.i("ZeusAdsAnalytics", "[ad analytics] event=" + info.eventName + " scene=" + info.scene + " type=" + info.adType
                + " platform=" + info.adPlat + " posId=" + info.adPosId + " msg=" + info.msg);
    }
}
