/*
 * Robolectric tests for UCSplashAd, whose first show inits the NGA SDK and records that in the
 * static UCAd.mInit. Later shows skip the init and go straight to loading. The stub's splash fills
 * the container, reports a click, and closes itself after a three-second countdown. Since the
 * tests share that static flag, setUp clears it before each one.
 */
package com.zeus.ads.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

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
public class UCSplashAdTest {
    private Activity mActivity;
    private FrameLayout mContainer;
    private final Recorder mRecorder = new Recorder("splash");

    @Before
    public void setUp() {
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        ZeusPlatform.getInstance().init(mActivity);
        mContainer = new FrameLayout(mActivity);
        // UCAd.mInit is static and outlives a test. Without this reset, a test that follows a
        // successful init would skip the init path.
        UCAd.mInit = false;
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private UCSplashAd splash(String appId) {
        UCSplashAd ad = new UCSplashAd(appId, "splash-pos");
        ad.setAdListener(mRecorder);
        return ad;
    }

    @Test
    public void firstShowInitsThenShowsClicksAndCloses() {
        // 1 is Configuration.ORIENTATION_PORTRAIT.
        splash("app").show(mActivity, mContainer, 1, "launch");
        // Init, request and splash display are each posted with no delay, and this single idle
        // runs them in a chain.
        idleFor(0);
        assertTrue(UCAd.mInit);
        assertEquals(1, mContainer.getChildCount());
        mContainer.getChildAt(0).performClick();
        // 3000 ms covers the stub's three-second countdown; its end removes the splash view and
        // reports the close.
        idleFor(3000);
        assertEquals(List.of("onAdLoaded", "onAdShow UC_AD launch", "onAdClick UC_AD launch", "onAdClose UC_AD launch"),
                mRecorder.calls);
        assertEquals(0, mContainer.getChildCount());
    }

    @Test
    public void emptyAppIdFailsBeforeAndAfterInit() {
        // With an empty appId the stub's init fails, so the expected result is -1 "uc ad init
        // params error" and mInit stays false.
        splash("").show(mActivity, mContainer, 1, "launch");
        idleFor(0);
        assertFalse(UCAd.mInit);
        // once another show has initialised the SDK, a show goes straight to loading
        UCAd.mInit = true;
        splash("").show(mActivity, mContainer, 1, "launch");
        idleFor(0);
        assertEquals(List.of("onAdError -1 uc ad init params error", "onAdError 1001 appId or posId is empty"),
                mRecorder.calls);
    }

    @Test
    public void destroyEmptiesTheContainerAndSilencesTheAd() {
        UCSplashAd ad = splash("app");
        ad.show(mActivity, mContainer, 1, "launch");
        idleFor(0);
        // After destroy, the container must be empty and the countdown's close must no longer be
        // reported to the listener.
        ad.destroy();
        idleFor(3000);
        assertEquals(0, mContainer.getChildCount());
        assertEquals(List.of("onAdLoaded", "onAdShow UC_AD launch"), mRecorder.calls);
    }
}
