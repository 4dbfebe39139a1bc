// Stand-in for the host framework (not rebuilt here): a lifecycle listener that ignores what it doesn't override.
package com.zeus.core.impl.base.lifecycle;

public class ActivityLifecycleAdapter {
    public void onDestroy() {
    }
}
