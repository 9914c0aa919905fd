/*
 * Hands app-level SDK setup to the shared SdkManager, passing the raw config string through, and
 * tells callers which platform ids (256 to 259) this adapter covers.
 */
package com.jh.adapters;

import android.app.Application;

import adcore.BaseSdkAdapter;
import adcore.SdkManager;

/**
 * description ：moloco 初始化
 */
public class MolocoSdkAdapter extends BaseSdkAdapter {

    public static final int CONFIG_APP_KEY = 0;
    public static final int CONFIG_PLACEMENT_ID = 1;
    public static final int CONFIG_LENGTH = 2;
    public static final int[] PLAT_IDS = {256, 257, 258, 259};


    @Override
    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }


    @Override
    public void initAdsSdk(Application application, String configParams) {
        // The null third argument is passed straight to SdkManager.initSDK.
        SdkManager.getInstance().initSDK(application, configParams, null);
    }
}
