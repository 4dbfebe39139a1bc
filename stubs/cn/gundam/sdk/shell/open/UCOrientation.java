// Stand-in for the UC game SDK (not rebuilt here).
package cn.gundam.sdk.shell.open;

public enum UCOrientation {
    LANDSCAPE, PORTRAIT
}
