// Stand-in for the host framework (not rebuilt here): the game's channel parameters, read from Java system properties.
package com.zeus.core.impl.utils;

public class ParamsUtils {
    public static String getString(String key) {
        return System.getProperty(key);
    }

    /**
     * Gives 0 when the value is missing or not a number.
     */
    public static int getInt(String key) {
        try {
            return Integer.parseInt(getString(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
