// Stand-in for the NGA ad SDK, an ad service that is not rebuilt here: one native ad; its images are addressed on this machine.
package cn.sirius.nga.properties;

import android.view.View;

import java.util.Collections;
import java.util.List;

public class NGANativeAdData {
    private final NGANativeController mController;
    private final String mTitle;
    private final String mUrl;

    NGANativeAdData(NGANativeController controller, String posId, int index) {
        mController = controller;
        mTitle = "Ad " + index + " of position " + posId;
        mUrl = "http://localhost/nga/" + posId + "/" + index;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * Every ad gives this same fixed text in the stub; in the real SDK the description comes with
     * each served ad.
     */
    public String getDesc() {
        return "Placeholder native ad of the NGA stand-in";
    }

    public List<String> getImgList() {
        return Collections.singletonList(mUrl + "/img.png");
    }

    public String getIconUrl() {
        return mUrl + "/icon.png";
    }

    public String getAdLogo() {
        return mUrl + "/logo.png";
    }

    public void exposure(View view) {
        if (mController.mListener != null) {
            mController.mListener.onShowAd();
        }
    }

    public void onClick(View view) {
        if (mController.mListener != null) {
            mController.mListener.onClickAd();
        }
    }
}
