/*
 * Connects the app's channel login, payment and exit calls to the UC game SDK through one lazily
 * created instance. initSDK must run first: it reads the game id and orientation and hooks
 * activity destruction to unregister the event receiver. initUCSDK then registers that receiver
 * and starts SDK init, whose outcome arrives later as an event. Login and pay requests made before
 * init succeeds are parked in fields, and the receiver's init callbacks then resume or fail them.
 * The inner receiver turns SDK events into listener callbacks and analytics, and most paths clear
 * the stored listener after calling it so it does not fire again.
 */
package com.zeus.ucsingle;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.zeus.analytics.impl.ifc.entity.LoginEvent;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.impl.ActivityLifecycleManager;
import com.zeus.core.impl.DebugLogManager;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.LogResult;
import com.zeus.core.impl.base.LogType;
import com.zeus.core.impl.base.lifecycle.ActivityLifecycleAdapter;
import com.zeus.core.impl.utils.AppUtils;
import com.zeus.core.impl.utils.ParamsUtils;
import com.zeus.log.api.LogUtils;
import com.zeus.pay.impl.ifc.ChannelPayAnalytics;
import com.zeus.pay.impl.ifc.OnChannelPayListener;
import com.zeus.pay.impl.ifc.entity.ChannelPayResult;
import com.zeus.pay.impl.ifc.entity.PayInfo;
import com.zeus.user.impl.ifc.ChannelLoginAnalytics;
import com.zeus.user.impl.ifc.OnChannelLoginListener;
import com.zeus.user.impl.ifc.entity.ChannelUserInfo;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class UCSDK {
    private final static String TAG = UCSDK.class.getName();
    private int mGameId;
    private static String mAppName;
    /**
     * Set true only by onInitSucc and false by onInitFailed; login and pay read it to choose
     * between calling the SDK directly and waiting for init.
     */
    private volatile boolean mInit = false;
    /**
     * True from just before initSdk until an init event or an initSdk exception; while it is true,
     * login only records that a login is wanted.
     */
    public static volatile boolean mIniting = false;
    /**
     * Set by login during init and consumed by either init callback, which then calls login again
     * with the stored listener.
     */
    private boolean mNeedContinueLogin;
    private OnChannelLoginListener mLoginListener;
    /**
     * Set before the SDK login call and cleared by the login success and failure events, so a
     * repeated login call during that window does not start a second SDK login.
     */
    private boolean mLogining = false;
    private static UCSDK sInstance;
    private OnChannelPayListener mOnPayListener;
    /**
     * A payment requested before init, held here until onInitSucc pays it or onInitFailed reports
     * it as failed; the receiver keeps its own separate mPayInfo.
     */
    private PayInfo mPayInfo;
    private UCOrientation mOrientation;
    private UCSDKEventReceiver mSDKEventReceiver = new UCSDKEventReceiver();
    private static final String PAY_PLATFORM = "uc";

    /**
     * Created on the first call and reused after that, so the receiver and all pending-request
     * fields are shared by every caller.
     */
    public static UCSDK getInstance() {
        if (null == sInstance) {
            sInstance = new UCSDK();
        }
        return sInstance;
    }

    public String getPayPlatform() {
        return PAY_PLATFORM;
    }

    public void initSDK() {
        ZeusSDK.getInstance().removePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ZeusSDK.getInstance().removePermission(Manifest.permission.READ_PHONE_STATE);
        // Must run before initUC, which copies mGameId and mOrientation into the init parameters.
        parseSDKParams();

        ActivityLifecycleManager.getInstance().addActivityLifecycleListener(new ActivityLifecycleAdapter() {

            @Override
            public void onDestroy() {
                // Pairs with the registration in initUCSDK so the SDK does not keep delivering
                // events to this receiver after destruction.
                UCGameSdk.defaultSdk().unregisterSDKEventReceiver(mSDKEventReceiver);
            }
        });
    }

    private void parseSDKParams() {
        mGameId = ParamsUtils.getInt("UC_GAMEID");
        String orn = ParamsUtils.getString("GAME_ORIENTATION");
        // The literal-first comparison is null-safe: "Landscape" or "LANDSCAPE" gives landscape,
        // and any other value, including a missing one, gives portrait.
        if ("landscape".equalsIgnoreCase(orn)) {
            mOrientation = UCOrientation.LANDSCAPE;
        } else {
            mOrientation = UCOrientation.PORTRAIT;
        }
    }

    public void initUCSDK() {
        // Skipped once init has succeeded; otherwise it registers the receiver and starts init.
        if (!mInit) {
            LogUtils.i(TAG, "[uc plugin init] v4.0.7");
            //获取应用名称
            mAppName = getApplicationName(ZeusSDK.getInstance().getApplication());
            //注册初始化回调
            UCGameSdk.defaultSdk().registerSDKEventReceiver(mSDKEventReceiver);
            initUC();
        }
    }

    private void initUC() {
        try {
            //初始化参数
            ParamInfo gpi = new ParamInfo();
            gpi.setGameId(mGameId);
            gpi.setOrientation(mOrientation);
            SDKParams sdkParams = new SDKParams();
            sdkParams.put("gameParams", gpi);
            DebugLogManager.log(LogType.PAY_PLAT, LogResult.UNKNOWN, getPayPlatform() + "正在初始化...");
            LogUtils.i(TAG, "[uc sdk init] ");
            // Set before the SDK call so that a login arriving while init is in progress is
            // deferred rather than rejected.
            mIniting = true;
            //SDK初始化
            UCGameSdk.defaultSdk().initSdk(ZeusPlatform.getInstance().getActivity(), sdkParams);
        } catch (Exception e) {
            LogUtils.e(TAG, "Exception", e);
            // Reset so that later login calls report "no init uc sdk" instead of waiting for an
            // init event that will not come.
            mIniting = false;
        }
    }

    /**
     * Three cases: during init the request is parked; before any successful init it fails with
     * 301; after init it starts an SDK login unless one is already running.
     */
    public void login(OnChannelLoginListener listener) {
        if (mIniting) {
            if (null != listener) {
                mLoginListener = listener;
            }
            // A null listener does not erase an earlier one, so the resumed login reports to the
            // last non-null listener it was given.
            mNeedContinueLogin = true;
        } else if (!mInit) {
            if (null != listener) {
                listener.onLoginFailed(301, "no init uc sdk");
            }
        } else {
            if (null != listener) {
                mLoginListener = listener;
            }
            // The new listener already replaced the stored one above, so a second call made during
            // a login receives that login's result and the earlier caller receives nothing.
            if (mLogining) {
                LogUtils.d(TAG, "[logining...] ");
            } else {
                mLogining = true;
                try {
                    LoginEvent event = new LoginEvent();
                    event.setUserId("");
                    event.setEvent("channel_login_start");
                    ChannelLoginAnalytics.loginAnalytics(event);
                    // The outcome arrives through receiver events 4 or 5, not as a return value.
                    UCGameSdk.defaultSdk().login(ZeusPlatform.getInstance().getActivity(), null);
                } catch (AliLackActivityException | AliNotInitException e) {
                    LogUtils.e(TAG, "Exception", e);
                    if (null != mLoginListener) {
                        mLoginListener.onLoginFailed(301, e.getMessage());
                        mLoginListener = null;
                    }
                }
            }
        }
    }

    /**
     * Before init, the payment is stored and initUC is called, even if init is already running;
     * onInitSucc later passes it to realPay with the stored listener.
     */
    public void pay(PayInfo payInfo, OnChannelPayListener listener) {
        LogUtils.d(TAG, "[to uc pay] " + payInfo);
        if (mInit) {
            realPay(payInfo, listener);
        } else {
            this.mPayInfo = payInfo;
            this.mOnPayListener = listener;
            initUC();
        }
    }

    private void realPay(final PayInfo payInfo, OnChannelPayListener listener) {
        if (null != listener) {
            mOnPayListener = listener;
        }
        LogUtils.d(TAG, "[start pay] ");
        SDKParams sdkParams = new SDKParams();
        sdkParams.put("app_name", mAppName);                                //设置游戏名称
        sdkParams.put("product_name", payInfo.getPayParams().getProductName());                                 //设置商品名称
        NumberFormat formatter = new DecimalFormat("0.00");
        // The price is in hundredths and is sent in whole units with two decimals; for example
        // 1999 becomes 19.99, giving "19.99", and 100 gives "1.00".
        String price = formatter.format(payInfo.getPayParams().getPrice() / 100.0f);
        sdkParams.put("order_amount", price);                        //设置订单金额(以￥为单位，元)
        sdkParams.put("notify_url", ZeusSDK.getInstance().getNotifyUrl());                     //异步通知地址
        sdkParams.put("attach_info", payInfo.getPayParams().getDeveloperPayload());                      //设置扩展参数(用于回调时原样返回)
        sdkParams.put("cp_order_id", payInfo.getZeusOrderId());                       //设置商户订单号

        try {
            // Stored before the pay call so the pay success and failure events can build the
            // result and analytics for this order.
            mSDKEventReceiver.setPayInfo(payInfo);
            //获取当前activity，ps:必须使用activity
            Activity activity = ZeusPlatform.getInstance().getActivity();
            if (null != activity) {
                //调用SDK支付接口
                UCGameSdk.defaultSdk().pay(activity, sdkParams);
            } else if (null != mOnPayListener) {
                mOnPayListener.onPayFailed(12003, "activity is null");
                mOnPayListener = null;
            }
        } catch (IllegalArgumentException e) {
            LogUtils.e(TAG, "[pay params error] " + e.getMessage());
            if (null != mOnPayListener) {
                mOnPayListener.onPayFailed(12003, e.getMessage());
                mOnPayListener = null;
            }
            ChannelPayAnalytics.payAnalytics(PAY_PLATFORM, "channel_pay_failed", payInfo, null);
        } catch (AliNotInitException e) {
            LogUtils.e(TAG, "[uc sdk not init] " + e.getMessage());
            if (null != mOnPayListener) {
                mOnPayListener.onPayFailed(12003, e.getMessage());
                mOnPayListener = null;
            }
            ChannelPayAnalytics.payAnalytics(PAY_PLATFORM, "channel_pay_failed", payInfo, null);
        } catch (AliLackActivityException e) {
            LogUtils.e(TAG, "[activity is null] " + e.getMessage());
            if (null != mOnPayListener) {
                mOnPayListener.onPayFailed(12003, e.getMessage());
                mOnPayListener = null;
            }
            ChannelPayAnalytics.payAnalytics(PAY_PLATFORM, "channel_pay_failed", payInfo, null);
        }
    }

    public void exit() {
        try {
            Activity activity = ZeusPlatform.getInstance().getActivity();
            if (null != activity) {
                // Only asks the SDK to exit; the app itself exits when the SDK sends the exit
                // event handled by onExit.
                UCGameSdk.defaultSdk().exit(activity, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null if the package lookup fails, and that null is then passed to the SDK as the app
     * name.
     */
    private String getApplicationName(Application context) {
        String applicationName = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            applicationName = (String) packageManager.getApplicationLabel(applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(TAG, "NameNotFoundException");
        }
        return applicationName;
    }

    private class UCSDKEventReceiver extends SDKEventReceiver {
        /**
         * Shadows the outer pending payment; it holds the most recent order sent to the SDK and is
         * never cleared.
         */
        private PayInfo mPayInfo;

        void setPayInfo(PayInfo payInfo) {
            mPayInfo = payInfo;
        }

        /**
         * Marks init done, then resumes the parked payment, then the parked login; login runs
         * after mInit becomes true, so it goes straight to the SDK login.
         */
        @Subscribe(event = 1)
        private void onInitSucc() {
            mIniting = false;
            LogUtils.d(TAG, "[uc sdk init success] ");
            mInit = true;
            DebugLogManager.log(LogType.PAY_PLAT, LogResult.OK, getPayPlatform() + "初始化成功");
            // continue a payment that was requested before init finished
            if (null != UCSDK.this.mPayInfo) {
                realPay(UCSDK.this.mPayInfo, mOnPayListener);
                // Cleared after realPay so a later init event does not pay the same order again.
                UCSDK.this.mPayInfo = null;
            }
            if (mNeedContinueLogin) {
                mNeedContinueLogin = false;
                //登陆操作
                login(mLoginListener);
            }
        }

        /**
         * The parked login is rerun with mInit false, so its listener receives 301 "no init uc
         * sdk"; the parked payment fails with 12003.
         */
        @Subscribe(event = 2)
        private void onInitFailed() {
            DebugLogManager.log(LogType.PAY_PLAT, LogResult.ERROR, getPayPlatform() + "初始化失败！");
            mIniting = false;
            LogUtils.d(TAG, "[uc sdk init failed] ");
            mInit = false;
            // a payment that was waiting for init fails with it
            if (null != UCSDK.this.mPayInfo) {
                if (null != mOnPayListener) {
                    mOnPayListener.onPayFailed(12003, "uc sdk init failed");
                    mOnPayListener = null;
                }
                UCSDK.this.mPayInfo = null;
            }
            if (mNeedContinueLogin) {
                mNeedContinueLogin = false;
                //登陆操作
                login(mLoginListener);
            }
        }

        @Subscribe(event = 4)
        private void onLoginSucc(String sid) {
            LogUtils.i(TAG, "[login success] ");
            LoginEvent event = new LoginEvent();
            event.setUserId("");
            event.setEvent("channel_login_return_success");
            ChannelLoginAnalytics.loginAnalytics(event);
            if (null != mLoginListener) {
                ChannelUserInfo userInfo = new ChannelUserInfo();
                userInfo.setChannelName(PAY_PLATFORM);
                userInfo.setChannelUserId("");
                userInfo.setChannelUserName("");
                userInfo.setChannelExtraInfo(sid);
                mLoginListener.onLoginSuccess(userInfo);
                mLoginListener = null;
            }
            mLogining = false;
        }

        @Subscribe(event = 5)
        private void onLoginFailed(String desc) {
            LogUtils.e(TAG, "[login failed] " + desc);
            LoginEvent event = new LoginEvent();
            event.setUserId("");
            event.setEvent("channel_login_return_failed");
            event.setDetail("[login failed] msg=" + desc);
            ChannelLoginAnalytics.loginAnalytics(event);
            // Cleared before any retry so the login call below starts a new SDK login instead of
            // only logging that one is in progress.
            mLogining = false;
            if (null != mLoginListener) {
                // Only this exact message ends the attempt with 301; any other failure retries
                // with the same listener, and that repeats until a success or this message
                // arrives.
                if (desc.equals("当前游戏无法使用登录")) {
                    mLoginListener.onLoginFailed(301, desc);
                    mLoginListener = null;
                } else {
                    login(mLoginListener);
                }
            }
        }

        @Subscribe(event = 7)
        private void onPaySucc(Bundle data) {
            // Marks the bundle as a success so the following log line shows it; the bundle is not
            // passed on anywhere else.
            data.putString("result", "00");
            LogUtils.i(TAG, "[pay success] " + data);
            if (null != mOnPayListener) {
                ChannelPayResult channelPayResult = new ChannelPayResult();
                // Reads the receiver's mPayInfo set in realPay, not the outer pending field, which
                // is null by the time a payment runs after init.
                channelPayResult.setOrderId(mPayInfo.getPayParams().getOrderId());
                channelPayResult.setZeusOrderId(mPayInfo.getZeusOrderId());
                channelPayResult.setProductId(mPayInfo.getPayParams().getProductId());
                channelPayResult.setProductName(mPayInfo.getPayParams().getProductName());
                channelPayResult.setDeveloperPayload(mPayInfo.getPayParams().getDeveloperPayload());
                mOnPayListener.onPaySuccess(channelPayResult);
                mOnPayListener = null;
            }
            // Analytics are recorded even when no listener is waiting.
            ChannelPayAnalytics.payAnalytics(PAY_PLATFORM, "channel_return_success", mPayInfo, null);
        }

        @Subscribe(event = 8)
        private void onPayFailed(String msg) {
            LogUtils.e(TAG, "[Pay failed] " + msg);
            if (null != mOnPayListener) {
                mOnPayListener.onPayFailed(12003, msg);
                mOnPayListener = null;
            }

            // Wraps the failure as JSON with code -1 and the SDK message for analytics; it stays
            // null if the JSON cannot be built.
            String content = null;
            try {
                JSONObject obj = new JSONObject();
                obj.put("code", -1);
                obj.put("msg", msg);
                content = obj.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ChannelPayAnalytics.payAnalytics(PAY_PLATFORM, "channel_pay_failed", mPayInfo, content);
        }

        @Subscribe(event = 15)
        private void onExit(String desc) {
            ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    AppUtils.exitApp();
                }
            });
        }
    }
}
