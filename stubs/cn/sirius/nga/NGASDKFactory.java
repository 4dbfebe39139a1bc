// Stand-in for the NGA ad SDK, an ad service that is not rebuilt here: gives the one SDK instance.
package cn.sirius.nga;

public class NGASDKFactory {
    private static final NGASDK SDK = new NGASDK();

    public static NGASDK getNGASDK() {
        return SDK;
    }
}
