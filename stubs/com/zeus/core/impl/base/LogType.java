// Stand-in for the host framework (not rebuilt here).
package com.zeus.core.impl.base;

public enum LogType {
    PAY_PLAT
}
