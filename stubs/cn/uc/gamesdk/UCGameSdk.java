// Stand-in for the UC game SDK, a sign-in and billing service that is not rebuilt here. It checks each call as
// the plug-in needs and answers with events posted to the main looper. As a billing stand-in it answers every
// payment unpaid, unless a test's own call to approveNextPayment() lets the next one through.
package cn.uc.gamesdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class UCGameSdk {
    private static final int INIT_SUCCEEDED = 1;
    private static final int INIT_FAILED = 2;
    private static final int LOGIN_SUCCEEDED = 4;
    private static final int PAY_SUCCEEDED = 7;
    private static final int PAY_FAILED = 8;
    private static final int EXIT = 15;
    private static final UCGameSdk INSTANCE = new UCGameSdk();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<SDKEventReceiver> mReceivers = new ArrayList<>();
    private boolean mInit;
    private boolean mNextPaymentApproved;

    public static UCGameSdk defaultSdk() {
        return INSTANCE;
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        if (!mReceivers.contains(receiver)) {
            mReceivers.add(receiver);
        }
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        mReceivers.remove(receiver);
    }

    public void initSdk(Activity activity, SDKParams params) {
        ParamInfo info = (ParamInfo) params.get("gameParams");
        mInit = activity != null && info != null && info.getGameId() > 0;
        send(mInit ? INIT_SUCCEEDED : INIT_FAILED, null);
    }

    public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        checkReady(activity);
        // The session id here is a new random UUID, not one issued by the UC service.
        send(LOGIN_SUCCEEDED, UUID.randomUUID().toString());
    }

    public void pay(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        checkReady(activity);
        String orderId = (String) params.get("cp_order_id");
        String amount = (String) params.get("order_amount");
        if (TextUtils.isEmpty(orderId)) {
            throw new IllegalArgumentException("cp_order_id is empty");
        }
        if (amount == null || !amount.matches("\\d+(\\.\\d+)?") || new BigDecimal(amount).signum() <= 0) {
            throw new IllegalArgumentException("order_amount is not an amount above zero: " + amount);
        }
        if (!mNextPaymentApproved) {
            send(PAY_FAILED, "order " + orderId + " of " + amount + " yuan was not paid");
            return;
        }
        mNextPaymentApproved = false;
        Bundle data = new Bundle();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            data.putString(entry.getKey(), String.valueOf(entry.getValue()));
        }
        send(PAY_SUCCEEDED, data);
    }

    /**
     * The player confirms the exit.
     */
    public void exit(Activity activity, SDKParams params) {
        send(EXIT, "exit");
    }

    /**
     * For tests only: the next payment is answered as paid.
     */
    public void approveNextPayment() {
        mNextPaymentApproved = true;
    }

    private void checkReady(Activity activity) throws AliLackActivityException, AliNotInitException {
        if (activity == null) {
            throw new AliLackActivityException("activity is null");
        }
        if (!mInit) {
            throw new AliNotInitException("sdk is not initialised");
        }
    }

    /**
     * Posts the event; it reaches the receivers still registered when it runs.
     */
    private void send(final int event, final Object argument) {
        mHandler.post(() -> {
            for (SDKEventReceiver receiver : new ArrayList<>(mReceivers)) {
                for (Method method : receiver.getClass().getDeclaredMethods()) {
                    Subscribe subscribe = method.getAnnotation(Subscribe.class);
                    if (subscribe != null && subscribe.event() == event) {
                        method.setAccessible(true);
                        try {
                            method.invoke(receiver, method.getParameterCount() == 0 ? new Object[0] : new Object[]{argument});
                        } catch (ReflectiveOperationException e) {
                            throw new IllegalStateException("event " + event + " could not be delivered", e);
                        }
                    }
                }
            }
        });
    }
}
