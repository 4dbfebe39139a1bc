/*
 * Wraps the NGA native ad SDK behind INativeAd. load builds request properties and passes
 * mAdListener to the SDK; its onReadyAd callback stores the controller and the first ad data, then
 * tells the load listener. show fills an inflated layout with the ad's images (through Glide) and
 * text, attaches it to the caller's container and reports exposure to the ad data. The close
 * button, hide and the SDK's onCloseAd all release the controller and data and clear the
 * container; if an ad was showing, a reload with no listener follows 2000 ms later. mLoading and
 * mShowing gate load, and SDK callbacks forward show, click and error events to the
 * INativeAdListener and to analytics.
 */
package com.zeus.ads.uc;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sirius.nga.NGASDKFactory;
import cn.sirius.nga.properties.NGANativeAdData;
import cn.sirius.nga.properties.NGANativeController;
import cn.sirius.nga.properties.NGANativeListener;
import cn.sirius.nga.properties.NGANativeProperties;
import cn.sirius.nga.properties.NGAdController;

import com.bumptech.glide.Glide;
import com.zeus.ads.api.nativead.INativeAd;
import com.zeus.ads.api.nativead.INativeAdListener;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.OnAdLoadListener;
import com.zeus.ads.impl.analytics.api.ZeusAdsAnalytics;
import com.zeus.ads.impl.analytics.api.entity.AdsEventInfo;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.log.api.LogUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class UCNativeAd implements INativeAd {

    private final static String TAG = UCNativeAd.class.getName();
    /**
     * Message code for the main-thread handler, not a duration; the delay itself is given where
     * the message is sent in load.
     */
    private final static int LOADING_TIMEOUT = 1;
    /**
     * The activity is held weakly, so load and show check that it is still reachable before
     * inflating views or starting image loads.
     */
    private WeakReference<Activity> mReference;
    private String mPosId;
    private String mAppId;
    private String mScene;
    private INativeAdListener mListener;
    private OnAdLoadListener mLoadListener;
    private NGANativeController mController;
    private NGANativeAdData mNativeAdData;
    private ViewGroup mContainer;
    /**
     * Set only in onReadyAd after a non-empty ad list arrives and cleared in onErrorAd. hide
     * leaves it set, but isReady still turns false there because hide nulls the controller and the
     * ad data.
     */
    private boolean mReady = false;
    /**
     * While true, load refuses callers that pass a listener; onReadyAd, onErrorAd and the timeout
     * message clear it.
     */
    private boolean mLoading = false;
    /**
     * Set when the ad is exposed and cleared by hide; while true, load refuses callers that pass a
     * listener, and hide uses it to decide whether to reload.
     */
    private boolean mShowing;
    private View mNativeAdContainer;
    private ImageView mNativeAdImg,mNativeAdLogo,mNativeAdIcon,mNativeAdClose;
    private TextView mNativeAdTitle,mNativeAdDesc;
    private Handler mHandler;

    public UCNativeAd(Activity activity, String appId, String posId) {
        mPosId = posId;
        mAppId = appId;
        mReference = new WeakReference<>(activity);
        // Bound to the main looper, so the timeout message is handled on the UI thread whichever
        // thread built this object.
        mHandler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(@NonNull Message msg) {
                // the loading flag is released once the timeout message arrives
                if (msg.what == LOADING_TIMEOUT){
                    mLoading = false;
                }
            }
        };
    }

    /**
     * Looks up the layout and view ids by name in the host app's package, so those resources must
     * exist there; the close view gets a listener at once. Runs on every load, so each request
     * gets fresh views.
     */
    private void initView(Activity activity) {
        mNativeAdContainer = LayoutInflater.from(activity).inflate(activity.getResources().getIdentifier("zeus_uc_native_ad_layout", "layout", activity.getPackageName()), null, false);
        mNativeAdImg = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("zeus_uc_iv_native_ad_img", "id", activity.getPackageName()));
        mNativeAdIcon = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("zeus_uc_iv_native_ad_icon", "id", activity.getPackageName()));
        mNativeAdLogo = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("zeus_uc_iv_native_ad_logo", "id", activity.getPackageName()));
        mNativeAdClose = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("zeus_uc_iv_native_ad_close", "id", activity.getPackageName()));
        mNativeAdTitle = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("zeus_uc_tv_native_ad_title", "id", activity.getPackageName()));
        mNativeAdDesc = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("zeus_uc_tv_native_ad_desc", "id", activity.getPackageName()));
        mNativeAdClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideNativeAd();
            }
        });
        // A tap anywhere on the ad layout is passed to the ad data's onClick.
        mNativeAdContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNativeAdClick(v);
            }
        });
        // The close button stays hidden until show reveals it after a delay, and the whole layout
        // stays hidden until show makes it visible.
        mNativeAdClose.setVisibility(View.GONE);
        mNativeAdContainer.setVisibility(View.GONE);
    }

    @Override
    public void setAdListener(INativeAdListener listener) {
        mListener = listener;
    }

    @Override
    public void setAdScene(String scene) {
        mScene = scene;
    }

    @Override
    public boolean isReady() {
        // All three are needed: mReady alone would stay true after hide, which only nulls the
        // controller and the data.
        if (mController != null && mNativeAdData != null && mReady) {
            LogUtils.d(TAG, "[hasNativeAd] true");
            return true;
        }
        LogUtils.d(TAG, "[hasNativeAd] false");
        return false;
    }

    @Override
    public void load(OnAdLoadListener listener) {
        // Both busy checks apply only when a listener is given, so load(null), as scheduled by
        // hide, passes them and goes on to the activity and readiness checks.
        if (mShowing && listener != null) {
            listener.onAdError(-1,"uc native ad is showing");
            return;
        }
        if (mLoading && listener != null){
            listener.onAdError(-1,"uc native ad is loading");
            return;
        }

        if (mReference == null || mReference.get() == null) {
            if (listener != null){
                listener.onAdError(-1,"activity is null");
            }
            return;
        }
        // An ad already loaded and not yet shown is reported as loaded again without a new
        // request.
        if (isReady()) {
            if (listener != null) listener.onAdLoaded();
            return;
        }

        mLoadListener = listener;
        // Any previous controller is closed before a new request replaces it in onReadyAd.
        if (mController != null) {
            mController.closeAd();
            mController = null;
        }

        mLoading = true;

        if (mHandler != null){
            // Without this timeout, a request that never calls back would leave mLoading set and
            // every later load with a listener would be refused. After 8000 ms the message clears
            // the flag; onReadyAd and onErrorAd remove the pending message and clear the flag
            // themselves.
            mHandler.sendEmptyMessageDelayed(LOADING_TIMEOUT,8000);
        }

        // Views are inflated before the request, so they exist by the time show fills them.
        initView(mReference.get());

        Map<String, Object> params = new HashMap<String, Object>();
        // One ad is requested; onReadyAd uses only index 0 of the returned list.
        params.put("key_ad_count", 1);
        params.put("appId", mAppId);
        params.put("posId", mPosId);

        NGANativeProperties nativeProperties = new NGANativeProperties(mReference.get(), params);
        nativeProperties.setListener(mAdListener);
        NGASDKFactory.getNGASDK().loadAd(nativeProperties);
    }

    @Override
    public void show(Activity activity, ViewGroup container, String scene) {
        // The container and scene given here replace earlier ones, and the SDK's show and click
        // callbacks report this scene.
        mContainer = container;
        mScene = scene;
        show();
    }

    private void show() {
        if (mController == null || mNativeAdData == null || !mReady) {
            LogUtils.e(TAG, "uc native ad  not ready");
            if (mListener!=null){
                mListener.onAdError(-1,"uc native ad not ready");
            }
            return;
        }
        if (mContainer == null) {
            if (mListener!=null){
                LogUtils.e(TAG, "container is null");
                mListener.onAdError(-1,"container is null");
            }
            return;
        }
        mContainer.removeAllViews();
        // The first image of the ad is used; an empty image list gives null and skips the attach
        // block below.
        String imgUrl = mNativeAdData.getImgList().isEmpty() ? null : mNativeAdData.getImgList().get(0);
        // Without an image URL nothing is attached, the container stays cleared and neither a
        // show nor an error is reported.
        if (!TextUtils.isEmpty(imgUrl) && mReference != null && mReference.get() != null){
            try {
                // isDestroyed exists only from API 17, so older versions skip that check.
                // Glide.with throws for a destroyed activity, and the try keeps any image failure
                // from stopping the text and attach steps.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !mReference.get().isDestroyed()){
                    Glide.with(mReference.get()).load(imgUrl).into(mNativeAdImg);
                    Glide.with(mReference.get()).load(mNativeAdData.getIconUrl()).into(mNativeAdIcon);
                    Glide.with(mReference.get()).load(mNativeAdData.getAdLogo()).into(mNativeAdLogo);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            // A null title or description shows as empty text rather than stale text from an
            // earlier ad.
            mNativeAdTitle.setText(mNativeAdData.getTitle() != null ? mNativeAdData.getTitle() : "");
            mNativeAdDesc.setText(mNativeAdData.getDesc() != null ? mNativeAdData.getDesc() : "");
            mNativeAdContainer.setVisibility(View.VISIBLE);
            // The ad layout fills the container and is centered in it.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            mContainer.addView(mNativeAdContainer, lp);
            mContainer.setVisibility(View.VISIBLE);

            // The close button appears 2000 ms after the ad is attached; hide hides it again for
            // the next show.
            ZeusSDK.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (mNativeAdClose != null){
                        mNativeAdClose.setVisibility(View.VISIBLE);
                    }
                }
            },2000);

            // This marks the ad as showing and reports exposure; the SDK's onShowAd callback, not
            // this call, notifies mListener and analytics.
            onNativeAdShow(mNativeAdContainer);
        }

    }

    private void onNativeAdShow(View container) {
        mShowing = true;
        if (mNativeAdData != null) {
            mNativeAdData.exposure(container);
        }
    }

    private void onNativeAdClick(View container) {
        if (mNativeAdData != null) {
            mNativeAdData.onClick(container);
        }
    }

    private void hideNativeAd() {
        hide();
    }

    /**
     * A hide before any show leaves mShowing false, so no reload is scheduled. After a shown ad,
     * the reload 2000 ms later runs load(null), and its result can be seen only through isReady.
     */
    @Override
    public void hide() {
        if (mController != null) {
            mController.closeAd();
            mController = null;
        }
        if (mNativeAdData != null) {
            mNativeAdData = null;
        }
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer.setVisibility(View.GONE);
        }
        if (mNativeAdClose != null){
            mNativeAdClose.setVisibility(View.GONE);
        }

        if (mShowing) {
            mShowing = false;
            ZeusSDK.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    load(null);
                }
            }, 2000);
        }
    }

    /**
     * Unlike hide, this never schedules a reload and also drops the inflated layout; a later load
     * inflates a new one.
     */
    @Override
    public void destroy() {
        if (mController != null) {
            mController.closeAd();
            mController = null;
        }
        if (mNativeAdData != null) {
            mNativeAdData = null;
        }
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer.setVisibility(View.GONE);
        }
        if (mNativeAdContainer!=null){
            mNativeAdContainer.setVisibility(View.GONE);
            mNativeAdContainer = null;
        }
        mNativeAdData = null;
    }

    /**
     * Created as a field initializer, so it exists before the constructor body runs and before
     * load first passes it to the SDK.
     */
    private NGANativeListener mAdListener = new NGANativeListener() {
        @Override
        public void onShowAd() {
            LogUtils.d(TAG, "[uc native ad onShowAd] ");
            if (mListener != null) {
                mListener.onAdShow(AdPlatform.UC_AD, mScene);
            }
            // Also set here, so load stays refused even if the SDK reports a show by its own path.
            mShowing = true;
            AdsEventInfo info = new AdsEventInfo();
            info.eventName = "show_ad";
            info.scene = mScene;
            info.adType = AdType.NATIVE;
            info.adPlat = AdPlatform.UC_AD;
            info.adPosId = mPosId;
            ZeusAdsAnalytics.adEvent(info);
        }

        @Override
        public void onClickAd() {
            LogUtils.d(TAG, "[uc native ad onClickAd] ");
            if (mListener != null) {
                mListener.onAdClick(AdPlatform.UC_AD, mScene);
            }
            AdsEventInfo info = new AdsEventInfo();
            info.eventName = "click_ad";
            info.scene = mScene;
            info.adType = AdType.NATIVE;
            info.adPlat = AdPlatform.UC_AD;
            info.adPosId = mPosId;
            ZeusAdsAnalytics.adEvent(info);
        }

        // An SDK-side close goes through the same cleanup, and the same conditional reload, as the
        // close button.
        @Override
        public void onCloseAd() {
            LogUtils.d(TAG, "[uc native ad onCloseAd] ");
            hide();
        }

        @Override
        public void onErrorAd(int code, String msg) {
            LogUtils.e(TAG, "[uc native ad onErrorAd] code = " + code + "; msg = " + msg);
            if (mLoadListener != null) {
                mLoadListener.onAdError(code, msg);
            }

            // Clearing both flags lets the next load with a listener send a new request instead of
            // being refused.
            mLoading = false;
            mReady = false;

            // Removing all handler messages cancels the pending timeout, so it cannot clear
            // mLoading for a later request.
            if(mHandler != null) mHandler.removeCallbacksAndMessages(null);

            AdsEventInfo info = new AdsEventInfo();
            info.eventName = "sdk_request_ad_failed";
            info.scene = mScene;
            info.adType = AdType.NATIVE;
            info.adPlat = AdPlatform.UC_AD;
            info.adPosId = mPosId;
            // Only failure events carry the SDK's message, so analytics can tell failures apart.
            info.msg = msg;
            ZeusAdsAnalytics.adEvent(info);
        }

        @Override
        public void onRequestAd() {
            LogUtils.d(TAG, "[uc native ad onRequestAd] ");
            AdsEventInfo info = new AdsEventInfo();
            info.eventName = "sdk_request_ad";
            info.scene = mScene;
            info.adType = AdType.NATIVE;
            info.adPlat = AdPlatform.UC_AD;
            info.adPosId = mPosId;
            ZeusAdsAnalytics.adEvent(info);
        }

        @Override
        public <T extends NGAdController> void onReadyAd(T controller) {
            LogUtils.d(TAG, "[uc native ad onReadyAd] ");
            // The SDK hands back a generic controller; this native request expects the native
            // type.
            mController = (NGANativeController) controller;
            mLoading = false;
            // The timeout is cancelled as soon as any answer arrives, whether or not the ad list
            // is usable.
            if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
            // A null or empty list is reported to the load listener as an error and leaves mReady
            // unset by this call, so isReady does not become true from it.
            if (mController == null || mController.getAdList() == null || mController.getAdList().size() <= 0) {
                if (mLoadListener != null) {
                    mLoadListener.onAdError(-1, "uc native ad list is empty");
                }
                return;
            }
            mReady = true;
            // Only the first ad is kept, matching the single ad asked for in load.
            mNativeAdData = mController.getAdList().get(0);
            if (mLoadListener != null) {
                mLoadListener.onAdLoaded();
            }
        }

        @Override
        public void onAdStatusChanged(NGANativeAdData nativeAdData, int status, Map<String, String> reason) {

        }
    };
}
