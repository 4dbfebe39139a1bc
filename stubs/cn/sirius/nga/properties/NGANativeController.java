// Stand-in for the NGA ad SDK, an ad service that is not rebuilt here: the native ads one request loaded.
package cn.sirius.nga.properties;

import java.util.ArrayList;
import java.util.List;

public class NGANativeController implements NGAdController {
    private final List<NGANativeAdData> mAdList = new ArrayList<>();
    NGANativeListener mListener;

    NGANativeController(NGANativeListener listener, String posId, int count) {
        mListener = listener;
        for (int index = 1; index <= count; index++) {
            mAdList.add(new NGANativeAdData(this, posId, index));
        }
    }

    public List<NGANativeAdData> getAdList() {
        return mAdList;
    }

    /**
     * Releases the ads: their shows and clicks are no longer reported. Nothing is called back.
     */
    public void closeAd() {
        mListener = null;
        mAdList.clear();
    }
}
