// Stand-in for the host framework (not rebuilt here): ends the game.
package com.zeus.core.impl.utils;

import android.app.Activity;
import android.os.Process;

import com.zeus.core.api.ZeusPlatform;

public class AppUtils {
    public static void exitApp() {
        Activity activity = ZeusPlatform.getInstance().getActivity();
        if (activity != null) {
            activity.finish();
        }
        Process.killProcess(Process.myPid());
    }
}
