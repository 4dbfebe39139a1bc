/*
 * Robolectric tests for UCNativeAd, run against the NGA stub, which answers on the main looper.
 * Each test builds a new activity, inits ZeusPlatform on it and gives one Recorder as both the
 * load listener and the ad listener. The tests then step the main looper by hand with idleFor, so
 * timed behaviour such as the close button's delay and the reload after a close is checked at
 * exact moments. The recorded call strings show the order of the callbacks.
 */
package com.zeus.ads.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zeus.core.api.ZeusPlatform;
import com.zeus.example.Recorder;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UCNativeAdTest {
    private Activity mActivity;
    private UCNativeAd mAd;
    private final Recorder mRecorder = new Recorder("native");

    @Before
    public void setUp() {
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        ZeusPlatform.getInstance().init(mActivity);
        mAd = new UCNativeAd(mActivity, "app", "native-pos");
        mAd.setAdListener(mRecorder);
    }

    /**
     * Runs the main-looper tasks that fall due within the given time, so idleFor(0) runs only work
     * already posted, such as the stub's answer to a request.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Resolves the view id from its resource name in the activity's package at run time, then
     * searches under the given parent.
     */
    private View find(View parent, String name) {
        return parent.findViewById(mActivity.getResources().getIdentifier(name, "id", mActivity.getPackageName()));
    }

    @Test
    public void showsClicksClosesAndReloads() {
        mAd.load(mRecorder);
        // The stub posts the request to the main looper, so the ad counts as loaded only after
        // this idle.
        idleFor(0);
        FrameLayout container = new FrameLayout(mActivity);
        mAd.show(mActivity, container, "menu");
        View adView = container.getChildAt(0);
        // The title is that of the stub's first ad in the request (index 1) for position
        // native-pos.
        assertEquals("Ad 1 of position native-pos", ((TextView) find(adView, "zeus_uc_tv_native_ad_title")).getText().toString());
        View close = find(adView, "zeus_uc_iv_native_ad_close");
        // The close button starts hidden and should appear only after 2000 ms of looper time.
        assertEquals(View.GONE, close.getVisibility());
        idleFor(2000);
        assertEquals(View.VISIBLE, close.getVisibility());
        // The click must be recorded before the close. Closing should empty and hide the container
        // and leave the ad not ready until a reload 2000 ms later.
        adView.performClick();
        close.performClick();
        assertEquals(0, container.getChildCount());
        assertEquals(View.GONE, container.getVisibility());
        assertFalse(mAd.isReady());
        idleFor(2000);
        assertTrue(mAd.isReady());
        // A native close produces no onAdClose here; only the load, show and click are expected.
        assertEquals(List.of("onAdLoaded", "onAdShow UC_AD menu", "onAdClick UC_AD menu"), mRecorder.calls);
    }

    @Test
    public void showNeedsALoadedAdAndAContainer() {
        // Shown before any load, so the expected result is error -1 "uc native ad not ready".
        mAd.show(mActivity, new FrameLayout(mActivity), "menu");
        mAd.load(mRecorder);
        idleFor(0);
        // a loaded ad is reported again at once
        mAd.load(mRecorder);
        // A null container is rejected with error -1, after the second onAdLoaded.
        mAd.show(mActivity, null, "menu");
        assertEquals(List.of("onAdError -1 uc native ad not ready", "onAdLoaded", "onAdLoaded",
                "onAdError -1 container is null"), mRecorder.calls);
    }
}
