// Stand-in for the NGA ad SDK, an ad service that is not rebuilt here.
package cn.sirius.nga.properties;

import java.util.Map;

public interface NGANativeListener extends NGAdListener {
    void onAdStatusChanged(NGANativeAdData adData, int status, Map<String, String> reason);
}
