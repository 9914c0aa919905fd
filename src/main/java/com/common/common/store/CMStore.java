/*
 * Writes one log line with the debug flag through the given callback and does nothing else, so the
 * callback must be non-null.
 */
package com.common.common.store;

import android.content.Context;

import storeconfig.StoreCallback;

/**
 * The app's key/value store module: started with the host callback, which it logs through.
 */
public class CMStore {

    public static void init(Context ctx, StoreCallback storeCallback) {
        storeCallback.log("COM-CMStore", "init, debug:" + storeCallback.isDebug());
    }
}
