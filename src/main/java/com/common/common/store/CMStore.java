package com.common.common.store;

import android.content.Context;

import storeconfig.StoreCallback;

/**
 * The app's key/value store module: keeps the context and the host callback it was started with.
 */
public class CMStore {
    private static Context context;
    private static StoreCallback callback;

    public static void init(Context ctx, StoreCallback storeCallback) {
        context = ctx;
        callback = storeCallback;
        callback.log("COM-CMStore", "init, debug:" + callback.isDebug());
    }
}
