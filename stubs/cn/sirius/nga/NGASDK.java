// Stand-in for the NGA ad SDK, an ad service that is not rebuilt here: init and ad requests, answered on the main looper.
package cn.sirius.nga;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.sirius.nga.properties.NGAProperties;

import java.util.Map;

public class NGASDK {
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public interface InitCallback {
        void success();

        void fail(Throwable throwable);
    }

    /**
     * Succeeds when the activity is there and the params hold a non-empty appId.
     */
    public void init(final Activity activity, final Map<String, Object> params, final InitCallback callback) {
        mHandler.post(() -> {
            if (activity != null && !TextUtils.isEmpty((String) params.get("appId"))) {
                callback.success();
            } else {
                callback.fail(new IllegalArgumentException("activity is null or appId is empty"));
            }
        });
    }

    public void loadAd(final NGAProperties<?> properties) {
        mHandler.post(properties::request);
    }
}
