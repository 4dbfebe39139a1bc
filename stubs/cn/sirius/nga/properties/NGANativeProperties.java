// Stand-in for the NGA ad SDK, an ad service that is not rebuilt here: a native ad request; its params hold appId, posId and key_ad_count.
package cn.sirius.nga.properties;

import android.app.Activity;

import java.util.Map;

public class NGANativeProperties extends NGAProperties<NGANativeListener> {
    private final int mAdCount;

    public NGANativeProperties(Activity activity, Map<String, Object> params) {
        super(activity, (String) params.get("appId"), (String) params.get("posId"));
        Object count = params.get("key_ad_count");
        mAdCount = count instanceof Integer ? (Integer) count : 1;
    }

    @Override
    protected NGAdController ready() {
        return new NGANativeController(mListener, mPosId, mAdCount);
    }
}
