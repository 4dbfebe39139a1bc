/*
 * Robolectric tests for UCRewardVideoAd against the NGA video stub. That stub plays every video
 * for 5000 ms and then reports completion and close. The first test checks the callback order, the
 * reward that follows 500 ms after the close, and the reload. The second checks the two error
 * paths: showing before a load, and loading with an empty position id.
 */
package com.zeus.ads.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.impl.storage.ZeusStorageManager;
import com.zeus.example.Recorder;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UCRewardVideoAdTest {
    private Activity mActivity;
    private final Recorder mRecorder = new Recorder("video");

    @Before
    public void setUp() {
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        ZeusPlatform.getInstance().init(mActivity);
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void videoPlaysThroughThenRewardsAndReloads() {
        // Writes the "adguide" flag into the platform's preferences before the ad is built; with
        // it set, the test expects the toast checked below once the video ends.
        mActivity.getSharedPreferences(ZeusStorageManager.PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean("adguide", true).commit();
        UCRewardVideoAd ad = new UCRewardVideoAd(mActivity, "app", "video-pos");
        ad.setAdListener(mRecorder);
        ad.load(mRecorder);
        idleFor(0);
        ad.show(mActivity, "level_end");
        // 5000 ms matches the stub's video length, so by now completion and close have both been
        // delivered.
        idleFor(5000);
        assertEquals("观看完整视频获得奖励！", ShadowToast.getTextOfLatestToast());
        // the reward comes 500 ms after the close, not before
        idleFor(499);
        assertEquals(List.of("onAdLoaded", "onAdShow UC_AD level_end", "onVideoPlayStart", "onVideoPlayFinish",
                "onAdClose UC_AD level_end"), mRecorder.calls);
        idleFor(1);
        // The reward is the sixth call, right after onAdClose.
        assertEquals("onAdReward", mRecorder.calls.get(5));
        // After the reward, the ad should be ready again, which shows that a reload took place.
        assertTrue(ad.isReady());
    }

    @Test
    public void showBeforeLoadAndEmptyPositionAreErrors() {
        // An empty position id passes construction; the error only shows when the stub's request
        // checks the ids.
        UCRewardVideoAd ad = new UCRewardVideoAd(mActivity, "app", "");
        ad.setAdListener(mRecorder);
        // A show before any load fails at once with -1, before the load's posted answer of 1001.
        ad.show(mActivity, "s");
        ad.load(mRecorder);
        idleFor(0);
        assertEquals(List.of("onAdError -1 video ad is not ready,please load ad first!",
                "onAdError 1001 appId or posId is empty"), mRecorder.calls);
    }
}
