/*
 * Supplies the store module's context, debug switch and log output from its host.
 */
package storeconfig;

import android.content.Context;

/**
 * What the store module asks of its host.
 */
public interface StoreCallback {
    Context getContext();

    boolean isDebug();

    void log(String tag, String msg);
}
