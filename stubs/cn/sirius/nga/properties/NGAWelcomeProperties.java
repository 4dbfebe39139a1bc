// Stand-in for the NGA ad SDK, an ad service that is not rebuilt here: a splash request. Once ready, a placeholder splash
// (a blue panel with the word "AD") fills the container and counts down to its close; a click on it is reported.
package cn.sirius.nga.properties;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class NGAWelcomeProperties extends NGAProperties<NGAWelcomeListener> {
    static final int COUNTDOWN_SECONDS = 3;

    private final ViewGroup mContainer;

    public NGAWelcomeProperties(Activity activity, String appId, String posId, ViewGroup container) {
        super(activity, appId, posId);
        mContainer = container;
    }

    @Override
    protected NGAdController ready() {
        mHandler.post(this::showSplash);
        return new NGAdController() {
        };
    }

    private void showSplash() {
        final TextView splash = new TextView(mActivity);
        splash.setText("AD");
        splash.setTextSize(48);
        splash.setTextColor(Color.WHITE);
        splash.setBackgroundColor(Color.rgb(0x15, 0x65, 0xC0));
        splash.setGravity(Gravity.CENTER);
        splash.setOnClickListener(v -> mListener.onClickAd());
        mContainer.addView(splash, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mListener.onShowAd();
        for (int second = 0; second < COUNTDOWN_SECONDS; second++) {
            final long left = (COUNTDOWN_SECONDS - second) * 1000L;
            mHandler.postDelayed(() -> mListener.onTimeTickAd(left), second * 1000L);
        }
        mHandler.postDelayed(() -> {
            mContainer.removeView(splash);
            mListener.onCloseAd();
        }, COUNTDOWN_SECONDS * 1000L);
    }
}
