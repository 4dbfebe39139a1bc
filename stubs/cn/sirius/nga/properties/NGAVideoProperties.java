// Stand-in for the NGA ad SDK, an ad service that is not rebuilt here: a rewarded video request.
package cn.sirius.nga.properties;

import android.app.Activity;

public class NGAVideoProperties extends NGAProperties<NGAVideoListener> {
    public NGAVideoProperties(Activity activity, String appId, String posId) {
        super(activity, appId, posId);
    }

    @Override
    protected NGAdController ready() {
        return new NGAVideoController(mListener, mHandler);
    }
}
