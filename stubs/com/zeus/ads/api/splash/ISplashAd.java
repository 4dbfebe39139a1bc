// Stand-in for the host framework (not rebuilt here): what the host asks of a splash adapter.
package com.zeus.ads.api.splash;

import android.app.Activity;
import android.view.ViewGroup;

public interface ISplashAd {
    void setAdListener(ISplashAdListener listener);

    void show(Activity activity, ViewGroup container, int orientation, String scene);

    void destroy();
}
