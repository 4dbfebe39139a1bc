// Stand-in for the host framework (not rebuilt here): the host's key-value storage, in the application's SharedPreferences.
package com.zeus.core.impl.storage;

import android.content.Context;

import com.zeus.core.impl.ZeusSDK;

public class ZeusStorageManager {
    public static final String PREFERENCES_NAME = "zeus_storage";
    private static final ZeusStorageManager INSTANCE = new ZeusStorageManager();

    public static ZeusStorageManager getInstance() {
        return INSTANCE;
    }

    public boolean getBoolean(String key) {
        return ZeusSDK.getInstance().getApplication().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getBoolean(key, false);
    }
}
