// Stand-in for the host framework (not rebuilt here): shows a short toast on the main thread.
package com.zeus.core.impl.utils;

import android.widget.Toast;

import com.zeus.core.impl.ZeusSDK;

public class ToastUtils {
    public static void showToast(final String text) {
        ZeusSDK.getInstance().runOnMainThread(() -> Toast.makeText(ZeusSDK.getInstance().getApplication(), text, Toast.LENGTH_SHORT).show());
    }
}
