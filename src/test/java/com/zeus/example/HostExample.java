/*
 * Runs login, pay, rewarded video, splash, native and exit once in a single activity, taking ids
 * and product details from ParamsUtils. Each Recorder prints its callbacks under its own name.
 * Between steps the main looper is advanced by hand, for long enough that each stub's timers
 * (video length, splash countdown, close-button delay) have run. Nothing is asserted; the printed
 * lines and the final exit line are the output.
 */
package com.zeus.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.FrameLayout;

import com.zeus.ads.uc.UCNativeAd;
import com.zeus.ads.uc.UCRewardVideoAd;
import com.zeus.ads.uc.UCSplashAd;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.impl.utils.ParamsUtils;
import com.zeus.pay.impl.ifc.entity.PayInfo;
import com.zeus.pay.impl.ifc.entity.PayParams;
import com.zeus.ucsingle.UCSDK;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

/**
 * An example, not a test: plays the host that loads the plug-in and runs each job once, printing every callback.
 * Its inputs come from -D properties (see the README).
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZeusPlatform.getInstance().init(activity);
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        // One appId serves all three ad kinds; only the position ids differ.
        String appId = ParamsUtils.getString("AD_APP_ID");

        UCSDK uc = UCSDK.getInstance();
        // Both init steps come before login, whose answer arrives once the looper idles.
        uc.initSDK();
        uc.initUCSDK();
        uc.login(new Recorder("login"));
        idleFor(0);
        // PRODUCT_PRICE is passed as the int amount, which UCSDKTest shows is read in cents (199
        // is sent as 1.99 yuan).
        PayParams params = new PayParams("game-order-1", "product-1", ParamsUtils.getString("PRODUCT_NAME"),
                ParamsUtils.getInt("PRODUCT_PRICE"), "payload");
        // Without approveNextPayment, the UC stub answers this payment as unpaid.
        uc.pay(new PayInfo("zeus-order-1", params), new Recorder("pay"));
        idleFor(0);

        Recorder video = new Recorder("video");
        UCRewardVideoAd videoAd = new UCRewardVideoAd(activity, appId, ParamsUtils.getString("AD_VIDEO_POS_ID"));
        videoAd.setAdListener(video);
        videoAd.load(video);
        idleFor(0);
        videoAd.show(activity, "level_end");
        // 6000 ms covers the 5000 ms video plus the 500 ms delay before the reward.
        idleFor(6000);

        Recorder splash = new Recorder("splash");
        UCSplashAd splashAd = new UCSplashAd(appId, ParamsUtils.getString("AD_SPLASH_POS_ID"));
        splashAd.setAdListener(splash);
        // Any value other than "landscape", in any letter case, gives portrait.
        boolean landscape = "landscape".equalsIgnoreCase(ParamsUtils.getString("GAME_ORIENTATION"));
        splashAd.show(activity, container, landscape ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT, "launch");
        // 4000 ms is longer than the splash's three-second countdown, so the splash has closed
        // before the native ad is shown.
        idleFor(4000);

        Recorder nativeListener = new Recorder("native");
        UCNativeAd nativeAd = new UCNativeAd(activity, appId, ParamsUtils.getString("AD_NATIVE_POS_ID"));
        nativeAd.setAdListener(nativeListener);
        nativeAd.load(nativeListener);
        idleFor(0);
        nativeAd.show(activity, container, "menu");
        // 2000 ms lets the native ad's close button become visible.
        idleFor(2000);
        View close = activity.findViewById(activity.getResources().getIdentifier("zeus_uc_iv_native_ad_close", "id", activity.getPackageName()));
        // The close is clicked only when the view is found, so a failed native show does not end
        // the run with an exception.
        if (close != null) {
            close.performClick();
        }

        uc.exit();
        idleFor(0);
        // wasKilled reports whether Robolectric's process shadow recorded a kill of this pid.
        System.out.println("[exit] activity finishing: " + activity.isFinishing() + ", process killed: "
                + ShadowProcess.wasKilled(Process.myPid()));
    }
}
