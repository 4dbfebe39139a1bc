/*
 * Robolectric tests for the UCSDK singleton, which registers itself for events from the UC game
 * SDK stub. It holds login and pay requests made while init is still pending and sends them once
 * init is answered. setUp clears the singleton and its static mIniting flag so that every test
 * starts uninitialised. The tests check this holding and replaying, the failures without init or
 * after a failed init, the conversion of amounts from cents to yuan, exit, and unregistering when
 * the activity is destroyed.
 */
package com.zeus.ucsingle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Process;

import cn.uc.gamesdk.UCGameSdk;

import com.zeus.core.api.ZeusPlatform;
import com.zeus.example.Recorder;
import com.zeus.pay.impl.ifc.entity.PayInfo;
import com.zeus.pay.impl.ifc.entity.PayParams;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class UCSDKTest {
    private ActivityController<Activity> mActivity;
    private UCSDK mSdk;
    private final Recorder mRecorder = new Recorder("uc");

    @Before
    public void setUp() throws Exception {
        mActivity = Robolectric.buildActivity(Activity.class).setup();
        ZeusPlatform.getInstance().init(mActivity.get());
        // Supplies the game id that init needs, since the stub accepts only an id above zero; one
        // test clears it to make init fail.
        System.setProperty("UC_GAMEID", "1234");
        // The host's singleton outlives a test: each test starts from a new one.
        Field instance = UCSDK.class.getDeclaredField("sInstance");
        // The reflection resets the private static sInstance so that getInstance builds a new
        // object.
        instance.setAccessible(true);
        instance.set(null, null);
        // mIniting is static as well and has to be reset along with the instance.
        UCSDK.mIniting = false;
        mSdk = UCSDK.getInstance();
    }

    @After
    public void tearDown() {
        // Only activities that a test has not already destroyed are destroyed here.
        if (!mActivity.get().isDestroyed()) {
            mActivity.destroy();
        }
    }

    /**
     * Both init calls, in this order; the stub's answer stays queued until the looper idles.
     */
    private void init() {
        mSdk.initSDK();
        mSdk.initUCSDK();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The amount is in cents: 199 is sent as 1.99 yuan and 600 as 6.00.
     */
    private static PayInfo order(String zeusOrderId, int cents) {
        return new PayInfo(zeusOrderId, new PayParams("o-1", "p-1", "Gems", cents, "payload"));
    }

    @Test
    public void loginAskedDuringInitIsReplayedWithTheSession() {
        init();
        // Login is asked while the init answer is still queued, so nothing may be recorded until
        // the idle.
        mSdk.login(mRecorder);
        assertTrue(mRecorder.calls.isEmpty());
        idle();
        assertEquals(1, mRecorder.calls.size());
        // The session id of 36 hex digits and dashes is the stub's random UUID.
        assertTrue(mRecorder.calls.get(0), mRecorder.calls.get(0).matches("onLoginSuccess uc [0-9a-f-]{36}"));
    }

    @Test
    public void loginAndPayFailWithoutInitOrWhenInitFails() {
        // Before any init, login fails at once with 301.
        mSdk.login(mRecorder);
        // Clearing the game id makes the following init fail.
        System.clearProperty("UC_GAMEID");
        init();
        mSdk.login(mRecorder);
        mSdk.pay(order("z-4", 600), mRecorder);
        idle();
        // The pay failure is expected ahead of the second login failure, even though login was
        // asked first.
        assertEquals(List.of("onLoginFailed 301 no init uc sdk", "onPayFailed 12003 uc sdk init failed",
                "onLoginFailed 301 no init uc sdk"), mRecorder.calls);
    }

    @Test
    public void payIsSentInYuanAndAnsweredUnpaidUnlessApproved() {
        init();
        idle();
        // Without approval, the stub answers unpaid with the order id and the amount in yuan (199
        // cents gives 1.99).
        mSdk.pay(order("z-1", 199), mRecorder);
        idle();
        // The approval covers only the next payment, so z-2 succeeds and the flag is reset.
        UCGameSdk.defaultSdk().approveNextPayment();
        mSdk.pay(order("z-2", 600), mRecorder);
        idle();
        // An empty zeus order id fails at once, with no idle needed, and gives the stub's
        // "cp_order_id is empty" message, so the zeus order id is what goes out as cp_order_id.
        mSdk.pay(order("", 600), mRecorder);
        assertEquals(List.of("onPayFailed 12003 order z-1 of 1.99 yuan was not paid",
                "onPaySuccess o-1 z-2 p-1 Gems payload",
                "onPayFailed 12003 cp_order_id is empty"), mRecorder.calls);
    }

    @Test
    public void payAskedBeforeInitSucceededIsSentOnceItDoes() {
        init();
        // Pay is asked between init and its answer; it is held and sent once init succeeds (600
        // cents gives 6.00).
        mSdk.pay(order("z-3", 600), mRecorder);
        assertTrue(mRecorder.calls.isEmpty());
        idle();
        assertEquals(List.of("onPayFailed 12003 order z-3 of 6.00 yuan was not paid"), mRecorder.calls);
    }

    @Test
    public void exitFinishesTheActivityAndKillsTheProcess() {
        init();
        idle();
        mSdk.exit();
        idle();
        assertTrue(mActivity.get().isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void destroyedActivityUnregistersTheReceiver() {
        init();
        idle();
        // After the activity is destroyed, the stub's login event reaches no receiver, so no
        // callback at all is expected.
        mActivity.destroy();
        mSdk.login(mRecorder);
        idle();
        assertTrue(mRecorder.calls.isEmpty());
    }
}
