// Stand-in for the NGA ad SDK, an ad service that is not rebuilt here: a loaded rewarded video, which plays through when shown.
package cn.sirius.nga.properties;

import android.os.Handler;

public class NGAVideoController implements NGAdController {
    /**
     * Every stub video lasts a fixed 5000 ms and always plays to the end; a real served video's
     * length depends on the ad.
     */
    static final long VIDEO_LENGTH_MILLIS = 5000;

    private final NGAVideoListener mListener;
    private final Handler mHandler;
    private boolean mDestroyed;

    NGAVideoController(NGAVideoListener listener, Handler handler) {
        mListener = listener;
        mHandler = handler;
    }

    public void showAd() {
        mHandler.post(() -> {
            if (!mDestroyed) {
                mListener.onShowAd();
            }
        });
        mHandler.postDelayed(() -> {
            if (!mDestroyed) {
                mListener.onCompletedAd();
                mListener.onCloseAd();
            }
        }, VIDEO_LENGTH_MILLIS);
    }

    public void destroyAd() {
        mDestroyed = true;
    }
}
