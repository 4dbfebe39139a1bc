/*
 * Wraps a UC rewarded-video ad behind the IRewardVideoAd interface. load() starts an SDK request
 * with an 8 second loading guard. The SDK's callbacks in mAdListener update the shared mLoading,
 * mReady, mController and mOnReward flags and report to the load listener, the ad listener and
 * analytics. show() plays the ready ad. Closing the ad settles the reward half a second later,
 * releases the controller and starts loading the next ad.
 */
package com.zeus.ads.uc;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

import cn.sirius.nga.NGASDKFactory;
import cn.sirius.nga.properties.NGAVideoController;
import cn.sirius.nga.properties.NGAVideoListener;
import cn.sirius.nga.properties.NGAVideoProperties;
import cn.sirius.nga.properties.NGAdController;

import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.OnAdLoadListener;
import com.zeus.ads.api.reward.IRewardVideoAd;
import com.zeus.ads.api.reward.IRewardVideoAdListener;
import com.zeus.ads.impl.analytics.api.ZeusAdsAnalytics;
import com.zeus.ads.impl.analytics.api.entity.AdsEventInfo;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.storage.ZeusStorageManager;
import com.zeus.core.impl.utils.ToastUtils;
import com.zeus.log.api.LogUtils;

import java.lang.ref.WeakReference;

public class UCRewardVideoAd implements IRewardVideoAd {

    private static final String TAG = UCRewardVideoAd.class.getName();

    /**
     * Message id for the loading guard: load() posts it 8 seconds ahead, and onReadyAd or
     * onErrorAd remove it when the SDK answers first.
     */
    private static final int LOADING_TIMEOUT = 1;
    private static final String REWARD_SCENE_PLAY_COMPLETE_TIPS = "观看完整视频获得奖励！";

    private String mAppId;
    private String mPosId;

    private NGAVideoController mController;
    private IRewardVideoAdListener mListener;
    private OnAdLoadListener mLoadListener;
    private WeakReference<Activity> mReference;

    /**
     * Set true only by onReadyAd and false on error or close; isReady() also needs mController to
     * be non-null.
     */
    private boolean mReady;
    private String mScene;

    private boolean mLoading = false;
    private Handler mHandler;

    /**
     * Set by onCompletedAd and read once the ad closes, so a user who closes early gets
     * onAdRewardFailed; show() clears it before each play.
     */
    private boolean mOnReward;

    /**
     * Passed with every request from load(), so one callback object serves each ad this instance
     * loads.
     */
    private NGAVideoListener mAdListener = new NGAVideoListener() {
        @Override
        public void onShowAd() {
            LogUtils.d(TAG, "[uc video ad onShowAd] ");
            if (mListener != null) {
                mListener.onAdShow(AdPlatform.UC_AD, mScene);
                mListener.onVideoPlayStart();
            }
            // The play-to-finish tip toast appears only when the stored "adguide" flag is true.
            if (ZeusStorageManager.getInstance().getBoolean("adguide")) {
                ToastUtils.showToast(REWARD_SCENE_PLAY_COMPLETE_TIPS);
            }
            AdsEventInfo eventInfo = new AdsEventInfo();
            eventInfo.eventName = "show_ad";
            eventInfo.scene = mScene;
            eventInfo.adType = AdType.VIDEO;
            eventInfo.adPlat = AdPlatform.UC_AD;
            eventInfo.adPosId = mPosId;
            ZeusAdsAnalytics.adEvent(eventInfo);
        }

        @Override
        public void onClickAd() {
            LogUtils.d(TAG, "[uc video ad onClickAd] ");
            if (mListener != null) {
                mListener.onAdClick(AdPlatform.UC_AD, mScene);
            }

            AdsEventInfo eventInfo = new AdsEventInfo();
            eventInfo.eventName = "click_ad";
            eventInfo.scene = mScene;
            eventInfo.adType = AdType.VIDEO;
            eventInfo.adPlat = AdPlatform.UC_AD;
            eventInfo.adPosId = mPosId;
            ZeusAdsAnalytics.adEvent(eventInfo);
        }

        @Override
        public void onCompletedAd() {
            LogUtils.d(TAG, "[uc video ad onCompletedAd] ");
            if (mListener != null) {
                mListener.onVideoPlayFinish();
            }
            AdsEventInfo eventInfo = new AdsEventInfo();
            eventInfo.eventName = "play_finish";
            eventInfo.scene = mScene;
            eventInfo.adType = AdType.VIDEO;
            eventInfo.adPlat = AdPlatform.UC_AD;
            eventInfo.adPosId = mPosId;
            ZeusAdsAnalytics.adEvent(eventInfo);

            // Only marks the reward as earned; it is delivered from onCloseAd.
            mOnReward = true;
        }

        @Override
        public void onCloseAd() {
            LogUtils.d(TAG, "[uc video ad onCloseAd] ");
            if (mListener != null) {
                mListener.onAdClose(AdPlatform.UC_AD, mScene);
            }
            mReady = false;
            // Runs on the main thread after 500 ms: a finished play calls onAdReward, anything
            // else calls onAdRewardFailed, then the flag is cleared for the next play.
            ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (mOnReward) {
                        if (mListener != null) {
                            mListener.onAdReward();
                        }
                    } else {
                        if (mListener != null) {
                            mListener.onAdRewardFailed();
                        }
                    }
                    mOnReward = false;
                }
            }, 500);

            // Releases the shown controller, then preloads the next ad; load(null) drops any
            // earlier load listener, so the outcome of this preload reaches no load callback.
            destroyAd();
            load(null);
        }

        @Override
        public void onRequestAd() {
            LogUtils.d(TAG, "[uc video ad onRequestAd] ");

            AdsEventInfo eventInfo = new AdsEventInfo();
            eventInfo.eventName = "sdk_request_ad";
            eventInfo.scene = mScene;
            eventInfo.adType = AdType.VIDEO;
            eventInfo.adPlat = AdPlatform.UC_AD;
            eventInfo.adPosId = mPosId;
            ZeusAdsAnalytics.adEvent(eventInfo);
        }

        @Override
        public <T extends NGAdController> void onReadyAd(T controller) {
            LogUtils.d(TAG, "[uc video ad onReadyAd] ");
            // Cancels the pending timeout so it cannot clear mLoading during a later request.
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            mLoading = false;
            mReady = true;
            // The ready controller is kept as a video controller so show() can call showAd() on
            // it.
            mController = (NGAVideoController) controller;
            if (mLoadListener != null) {
                mLoadListener.onAdLoaded();
            }

            AdsEventInfo eventInfo = new AdsEventInfo();
            eventInfo.eventName = "sdk_request_ad_success";
            eventInfo.scene = mScene;
            eventInfo.adType = AdType.VIDEO;
            eventInfo.adPlat = AdPlatform.UC_AD;
            eventInfo.adPosId = mPosId;
            ZeusAdsAnalytics.adEvent(eventInfo);
        }

        @Override
        public void onErrorAd(int code, String msg) {
            LogUtils.e(TAG, "[uc video ad onErrorAd] code = " + code + "; msg = " + msg);
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            mLoading = false;
            mReady = false;
            if (mLoadListener != null) {
                mLoadListener.onAdError(code, msg);
            }

            AdsEventInfo eventInfo = new AdsEventInfo();
            eventInfo.eventName = "sdk_request_ad_failed";
            eventInfo.scene = mScene;
            eventInfo.adType = AdType.VIDEO;
            eventInfo.adPlat = AdPlatform.UC_AD;
            eventInfo.adPosId = mPosId;
            eventInfo.msg = msg;
            ZeusAdsAnalytics.adEvent(eventInfo);
        }
    };

    public UCRewardVideoAd(Activity activity, String appId, String posId) {
        mReference = new WeakReference<>(activity);
        mAppId = appId;
        mPosId = posId;
        // Bound to the main looper, so the timeout always runs on the main thread.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                // Clears the loading flag if the SDK has not answered in time
                if (msg.what == LOADING_TIMEOUT) {
                    mLoading = false;
                }
            }
        };
    }

    @Override
    public void setAdListener(IRewardVideoAdListener listener) {
        mListener = listener;
    }

    @Override
    public void setAdScene(String scene) {
        mScene = scene;
    }

    @Override
    public boolean isReady() {
        // Both checks are needed: destroyAd() nulls the controller without clearing mReady.
        if (mController != null && mReady) {
            LogUtils.d(TAG, "[uc video ad isReady] true");
            return true;
        }
        return false;
    }

    @Override
    public void load(OnAdLoadListener listener) {
        // The new listener replaces the old one even when this request is rejected below.
        mLoadListener = listener;
        // Checks run in order: missing activity, request in flight, ad already ready. For example,
        // a second load() during a request gets error -1 "uc video ad is loading" at once.
        if (mReference == null || mReference.get() == null) {
            if (mLoadListener != null) {
                mLoadListener.onAdError(-1, "activity is null");
            }
            return;
        }

        if (mLoading) {
            LogUtils.w(TAG, "[uc reward video ad is loading] " + mPosId);
            if (mLoadListener != null) {
                mLoadListener.onAdError(-1, "uc video ad is loading");
            }
            return;
        }

        if (isReady()) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoaded();
            }
            return;
        }
        mLoading = true;

        if (mHandler != null) {
            // If the SDK stays silent for 8000 ms, the handler only clears mLoading so a later
            // load() can retry; no listener hears about the timeout.
            mHandler.sendEmptyMessageDelayed(LOADING_TIMEOUT, 8 * 1000);
        }
        NGAVideoProperties properties = new NGAVideoProperties(mReference.get(), mAppId, mPosId);
        properties.setListener(mAdListener);
        NGASDKFactory.getNGASDK().loadAd(properties);
    }

    @Override
    public void show(Activity activity, String scene) {
        mScene = scene;
        // When no ad is ready, the ad listener gets error -1 and nothing is shown.
        if (isReady()) {
            mOnReward = false;
            LogUtils.d(TAG, "[to show uc reward video ad] ");
            AdsEventInfo eventInfo = new AdsEventInfo();
            eventInfo.eventName = "call_show_ad";
            eventInfo.scene = mScene;
            eventInfo.adType = AdType.VIDEO;
            eventInfo.adPlat = AdPlatform.UC_AD;
            eventInfo.adPosId = mPosId;
            ZeusAdsAnalytics.adEvent(eventInfo);

            if (mController != null) {
                mOnReward = false;
                mController.showAd();
            }
        } else if (mListener != null) {
            mListener.onAdError(-1, "video ad is not ready,please load ad first!");
        }
    }

    @Override
    public void destroy() {
        // After this, SDK callbacks still update state, but they reach no listener.
        destroyAd();
        mLoadListener = null;
        mListener = null;
    }

    /**
     * Also called from onCloseAd; mReady is left as is, yet isReady() turns false because the
     * controller is gone.
     */
    public void destroyAd() {
        if (mController != null) {
            mController.destroyAd();
            mController = null;
        }
    }
}
