// Stand-in for the host framework (not rebuilt here): the host's debug log, written through LogUtils.
package com.zeus.core.impl;

import com.zeus.core.impl.base.LogResult;
import com.zeus.core.impl.base.LogType;
import com.zeus.log.api.LogUtils;

public class DebugLogManager {
    public static void log(LogType type, LogResult result, String message) {
        LogUtils.i("DebugLog", "[" + type + "][" + result + "] " + message);
    }
}
