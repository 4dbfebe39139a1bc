/*
 * Wraps a UC splash ad behind the ISplashAd interface. show() stores the activity, container and
 * scene, then either requests the splash straight away or first initializes the SDK through
 * initUC. When initUC succeeds, its callback makes the request. The shared UCAd.mInit flag records
 * whether initialization has succeeded, so later splashes skip it. The SDK's callbacks in
 * mAdListener forward events to the splash listener and log analytics events.
 */
package com.zeus.ads.uc;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import cn.sirius.nga.NGASDK;
import cn.sirius.nga.NGASDKFactory;
import cn.sirius.nga.properties.NGAWelcomeListener;
import cn.sirius.nga.properties.NGAWelcomeProperties;
import cn.sirius.nga.properties.NGAdController;

import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.splash.ISplashAd;
import com.zeus.ads.api.splash.ISplashAdListener;
import com.zeus.ads.impl.analytics.api.ZeusAdsAnalytics;
import com.zeus.ads.impl.analytics.api.entity.AdsEventInfo;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.log.api.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class UCSplashAd implements ISplashAd {

    private static final String TAG = UCSplashAd.class.getName();

    private String mAppId;
    private String mPosId;

    private ViewGroup mContainer;
    private Activity mActivity;
    private ISplashAdListener mListener;
    private String mScene;

    /**
     * onCloseAd and onTimeTickAd only notify or log; the other callbacks also send an analytics
     * event tagged SPLASH.
     */
    private NGAWelcomeListener mAdListener = new NGAWelcomeListener() {
        @Override
        public void onShowAd() {
            LogUtils.d(TAG, "[uc splash ad onShowAd] ");
            if (mListener != null) {
                mListener.onAdShow(AdPlatform.UC_AD, mScene);
            }
            AdsEventInfo eventInfo = new AdsEventInfo();
            eventInfo.eventName = "show_ad";
            eventInfo.scene = mScene;
            eventInfo.adType = AdType.SPLASH;
            eventInfo.adPlat = AdPlatform.UC_AD;
            eventInfo.adPosId = mPosId;
            ZeusAdsAnalytics.adEvent(eventInfo);
        }

        @Override
        public void onTimeTickAd(long time) {
            LogUtils.d(TAG, "[onTimeTickAd] " + time);
        }

        @Override
        public void onErrorAd(int code, String msg) {
            LogUtils.e(TAG, "[uc splash ad onErrorAd] code = " + code + "; msg = " + msg);
            if (mListener != null) {
                mListener.onAdError(code, msg);
            }
            AdsEventInfo eventInfo = new AdsEventInfo();
            eventInfo.eventName = "sdk_request_ad_failed";
            eventInfo.scene = mScene;
            eventInfo.adType = AdType.SPLASH;
            eventInfo.adPlat = AdPlatform.UC_AD;
            eventInfo.adPosId = mPosId;
            eventInfo.msg = msg;
            ZeusAdsAnalytics.adEvent(eventInfo);
        }

        @Override
        public void onCloseAd() {
            LogUtils.d(TAG, "[uc splash ad onCloseAd] ");
            if (mListener != null) {
                mListener.onAdClose(AdPlatform.UC_AD, mScene);
            }
        }

        @Override
        public void onClickAd() {
            LogUtils.d(TAG, "[uc splash ad onClickAd] ");
            if (mListener != null) {
                mListener.onAdClick(AdPlatform.UC_AD, mScene);
            }
            AdsEventInfo eventInfo = new AdsEventInfo();
            eventInfo.eventName = "click_ad";
            eventInfo.scene = mScene;
            eventInfo.adType = AdType.SPLASH;
            eventInfo.adPlat = AdPlatform.UC_AD;
            eventInfo.adPosId = mPosId;
            ZeusAdsAnalytics.adEvent(eventInfo);
        }

        @Override
        public void onRequestAd() {
            LogUtils.d(TAG, "[uc splash ad onRequestAd] ");
            AdsEventInfo eventInfo = new AdsEventInfo();
            eventInfo.eventName = "sdk_request_ad";
            eventInfo.scene = mScene;
            eventInfo.adType = AdType.SPLASH;
            eventInfo.adPlat = AdPlatform.UC_AD;
            eventInfo.adPosId = mPosId;
            ZeusAdsAnalytics.adEvent(eventInfo);
        }

        // The controller is not kept; the SDK renders the splash into the container itself.
        @Override
        public <T extends NGAdController> void onReadyAd(T controller) {
            LogUtils.d(TAG, "[uc splash ad onReadyAd] ");
            if (mListener != null) {
                mListener.onAdLoaded();
            }
            AdsEventInfo eventInfo = new AdsEventInfo();
            eventInfo.eventName = "sdk_request_ad_success";
            eventInfo.scene = mScene;
            eventInfo.adType = AdType.SPLASH;
            eventInfo.adPlat = AdPlatform.UC_AD;
            eventInfo.adPosId = mPosId;
            ZeusAdsAnalytics.adEvent(eventInfo);
        }
    };

    /**
     * No SDK work happens here; initialization and the request both wait for show().
     */
    public UCSplashAd(String appId, String posId) {
        mAppId = appId;
        mPosId = posId;
    }

    /**
     * The SDK is initialized only when appId is non-empty, the SDK is not initialized yet and
     * activity is non-null. On success the splash is requested at once. In every other case no
     * request is made and the listener gets an error.
     */
    private void initUC(final Activity activity) {
        LogUtils.d(TAG, "uc ad init appid = " + mAppId + "; isInit " + UCAd.mInit + "; activity = " + activity);
        if (!TextUtils.isEmpty(mAppId) && !UCAd.mInit && activity != null) {
            NGASDK sdk = NGASDKFactory.getNGASDK();
            Map<String, Object> param = new HashMap<>();
            param.put("appId", mAppId);
            // In a test environment the SDK is started in debug mode.
            param.put("debugMode", ZeusSDK.getInstance().isTestEnv());

            sdk.init(activity, param, new NGASDK.InitCallback() {
                @Override
                public void success() {
                    LogUtils.d(TAG, "[uc ad init success] ");
                    // Static flag shared with other UC ad classes, so any later show() goes
                    // straight to showUCSplash.
                    UCAd.mInit = true;
                    showUCSplash();
                }

                @Override
                public void fail(Throwable throwable) {
                    LogUtils.e(TAG, "[uc ad init fail] " + throwable.getMessage());
                    // A failed init leaves the flag false, so the next show() tries initialization
                    // again.
                    UCAd.mInit = false;
                    if (mListener != null) {
                        mListener.onAdError(-1, "uc ad init fail");
                    }
                }
            });
            return;
        }
        LogUtils.e(TAG, "");
        if (mListener != null) {
            mListener.onAdError(-1, "uc ad init params error");
        }
    }

    @Override
    public void setAdListener(ISplashAdListener listener) {
        mListener = listener;
    }

    @Override
    public void show(Activity activity, ViewGroup container, int orientation, String scene) {
        mActivity = activity;
        mContainer = container;
        mScene = scene;
        // The fields are stored before this branch because showUCSplash reads them, possibly later
        // from the init success callback.
        if (UCAd.mInit) {
            showUCSplash();
        } else {
            initUC(activity);
        }
    }

    public void showUCSplash() {
        // Uses the activity and container saved by the latest show(); the SDK places the splash
        // inside that container.
        NGAWelcomeProperties properties = new NGAWelcomeProperties(mActivity, mAppId, mPosId, mContainer);
        properties.setListener(mAdListener);
        NGASDKFactory.getNGASDK().loadAd(properties);
    }

    @Override
    public void destroy() {
        // Removes the views the splash added to the host container before letting go of the
        // container.
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer = null;
        }
        mActivity = null;
        mListener = null;
    }
}
