// Stand-in for the host framework (not rebuilt here): the platform entry that keeps the game's activity.
package com.zeus.core.api;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.zeus.core.impl.ActivityLifecycleManager;

public class ZeusPlatform {
    private static final ZeusPlatform INSTANCE = new ZeusPlatform();
    private Activity mActivity;

    public static ZeusPlatform getInstance() {
        return INSTANCE;
    }

    public Activity getActivity() {
        return mActivity;
    }

    /**
     * The host's part: keeps the game's activity and tells the lifecycle listeners when it is destroyed.
     */
    public void init(Activity activity) {
        mActivity = activity;
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity destroyed) {
                if (destroyed == mActivity) {
                    ActivityLifecycleManager.getInstance().dispatchDestroy();
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }
        });
    }
}
