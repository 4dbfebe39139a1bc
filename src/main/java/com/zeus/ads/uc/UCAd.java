package com.zeus.ads.uc;

/**
 * State shared by the UC ad adapters.
 */
public class UCAd {
    /**
     * Whether the NGA SDK has been initialised; set by the adapter whose init succeeded.
     */
    public static volatile boolean mInit = false;
}
