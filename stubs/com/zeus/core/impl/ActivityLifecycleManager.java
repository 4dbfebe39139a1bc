// Stand-in for the host framework (not rebuilt here): hands the activity's lifecycle to the plug-ins.
package com.zeus.core.impl;

import com.zeus.core.impl.base.lifecycle.ActivityLifecycleAdapter;

import java.util.ArrayList;
import java.util.List;

public class ActivityLifecycleManager {
    private static final ActivityLifecycleManager INSTANCE = new ActivityLifecycleManager();
    private final List<ActivityLifecycleAdapter> mListeners = new ArrayList<>();

    public static ActivityLifecycleManager getInstance() {
        return INSTANCE;
    }

    public void addActivityLifecycleListener(ActivityLifecycleAdapter listener) {
        mListeners.add(listener);
    }

    public void dispatchDestroy() {
        for (ActivityLifecycleAdapter listener : new ArrayList<>(mListeners)) {
            listener.onDestroy();
        }
    }
}
