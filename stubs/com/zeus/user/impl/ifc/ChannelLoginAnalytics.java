// Stand-in for the host framework: the host sends login events to its analytics server, which is not rebuilt; this logs them.
package com.zeus.user.impl.ifc;

import com.zeus.analytics.impl.ifc.entity.LoginEvent;
import com.zeus.log.api.LogUtils;

public class ChannelLoginAnalytics {
    public static void loginAnalytics(LoginEvent event) {
        LogUtils.i("ChannelLoginAnalytics", "[login analytics] " + event);
    }
}
