// Stand-in for the NGA ad SDK, an ad service that is not rebuilt here.
package cn.sirius.nga.properties;

public interface NGAWelcomeListener extends NGAdListener {
    void onTimeTickAd(long time);
}
