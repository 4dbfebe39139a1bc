// Stand-in for the host framework (not rebuilt here): the host's services that the plug-in uses.
package com.zeus.core.impl;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.impl.utils.ParamsUtils;
import com.zeus.log.api.LogUtils;

public class ZeusSDK {
    private static final ZeusSDK INSTANCE = new ZeusSDK();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static ZeusSDK getInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        return ZeusPlatform.getInstance().getActivity().getApplication();
    }

    /**
     * The host asks for no permission here, so a removal is only logged.
     */
    public void removePermission(String permission) {
        LogUtils.d("ZeusSDK", "[permission removed from the request list] " + permission);
    }

    public String getNotifyUrl() {
        return ParamsUtils.getString("NOTIFY_URL");
    }

    public boolean isTestEnv() {
        return Boolean.parseBoolean(ParamsUtils.getString("TEST_ENV"));
    }

    public void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mHandler.post(runnable);
        }
    }

    public void runOnMainThread(Runnable runnable, long delayMillis) {
        post(runnable, delayMillis);
    }

    public void post(Runnable runnable, long delayMillis) {
        mHandler.postDelayed(runnable, delayMillis);
    }
}
