// Stand-in for the host framework (not rebuilt here).
package com.zeus.ads.api.plugin;

public enum AdType {
    VIDEO, SPLASH, NATIVE
}
