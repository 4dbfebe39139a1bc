// Stand-in for the NGA ad SDK, an ad service that is not rebuilt here: an ad request, with the listener that gets its answers.
package cn.sirius.nga.properties;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public abstract class NGAProperties<L extends NGAdListener> {
    public static final int ERROR_INVALID_PARAMS = 1001;

    protected final Handler mHandler = new Handler(Looper.getMainLooper());
    protected final Activity mActivity;
    protected final String mAppId;
    protected final String mPosId;
    protected L mListener;

    protected NGAProperties(Activity activity, String appId, String posId) {
        mActivity = activity;
        mAppId = appId;
        mPosId = posId;
    }

    public void setListener(L listener) {
        mListener = listener;
    }

    /**
     * Runs the request on the main looper: an error when an id is empty, else the ready ad.
     */
    public void request() {
        mListener.onRequestAd();
        if (TextUtils.isEmpty(mAppId) || TextUtils.isEmpty(mPosId)) {
            mListener.onErrorAd(ERROR_INVALID_PARAMS, "appId or posId is empty");
        } else {
            mListener.onReadyAd(ready());
        }
    }

    protected abstract NGAdController ready();
}
