/*
 * Implements every ad, login and pay listener that the plug-in calls, so one object can be passed
 * to load, show, login and pay alike. Each callback becomes one string in calls, in arrival order,
 * and is printed with the recorder's name. The tests compare calls with a List.of the expected
 * strings, so the format of each string matters. That format is the callback name and its
 * arguments, joined by single spaces.
 */
package com.zeus.example;

import com.zeus.ads.api.nativead.INativeAdListener;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.OnAdLoadListener;
import com.zeus.ads.api.reward.IRewardVideoAdListener;
import com.zeus.ads.api.splash.ISplashAdListener;
import com.zeus.pay.impl.ifc.OnChannelPayListener;
import com.zeus.pay.impl.ifc.entity.ChannelPayResult;
import com.zeus.user.impl.ifc.OnChannelLoginListener;
import com.zeus.user.impl.ifc.entity.ChannelUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the host's listeners: prints each callback it receives and keeps it, one line each.
 */
public class Recorder implements OnAdLoadListener, IRewardVideoAdListener, INativeAdListener, ISplashAdListener,
        OnChannelLoginListener, OnChannelPayListener {
    /**
     * Read directly by the tests, for example calls.get(5) to pick out the sixth callback.
     */
    public final List<String> calls = new ArrayList<>();
    private final String mName;

    public Recorder(String name) {
        mName = name;
    }

    /**
     * The single place that writes calls, so the list and the printed output always hold the same
     * lines.
     */
    private void record(String call) {
        calls.add(call);
        System.out.println("[" + mName + "] " + call);
    }

    @Override
    public void onAdLoaded() {
        record("onAdLoaded");
    }

    @Override
    public void onAdError(int code, String msg) {
        // For example "onAdError 1001 appId or posId is empty".
        record("onAdError " + code + " " + msg);
    }

    @Override
    public void onAdShow(AdPlatform platform, String scene) {
        // The platform is printed through its toString; the tests expect "onAdShow UC_AD menu".
        record("onAdShow " + platform + " " + scene);
    }

    @Override
    public void onAdClick(AdPlatform platform, String scene) {
        record("onAdClick " + platform + " " + scene);
    }

    @Override
    public void onAdClose(AdPlatform platform, String scene) {
        record("onAdClose " + platform + " " + scene);
    }

    @Override
    public void onVideoPlayStart() {
        record("onVideoPlayStart");
    }

    @Override
    public void onVideoPlayFinish() {
        record("onVideoPlayFinish");
    }

    @Override
    public void onAdReward() {
        record("onAdReward");
    }

    @Override
    public void onAdRewardFailed() {
        record("onAdRewardFailed");
    }

    @Override
    public void onLoginSuccess(ChannelUserInfo userInfo) {
        // UCSDKTest expects the channel name "uc" followed by a 36-character session id.
        record("onLoginSuccess " + userInfo.getChannelName() + " " + userInfo.getChannelExtraInfo());
    }

    @Override
    public void onLoginFailed(int code, String msg) {
        record("onLoginFailed " + code + " " + msg);
    }

    @Override
    public void onPaySuccess(ChannelPayResult result) {
        // Fields in order: game order id, zeus order id, product id, product name and payload,
        // giving for example "onPaySuccess o-1 z-2 p-1 Gems payload".
        record("onPaySuccess " + result.getOrderId() + " " + result.getZeusOrderId() + " " + result.getProductId() + " "
                + result.getProductName() + " " + result.getDeveloperPayload());
    }

    @Override
    public void onPayFailed(int code, String msg) {
        record("onPayFailed " + code + " " + msg);
    }
}
