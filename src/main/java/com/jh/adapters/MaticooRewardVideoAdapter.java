/*
 * Wraps the SDK's static rewarded-video API as a VideoAdapter, addressed by a placement id.
 * startRequestAd splits the configured id string into an app id and a placement id, starts the SDK
 * through a shared init manager, and on success registers mRewardedVideoListener and loads. The
 * listener turns SDK callbacks into the base class's notify calls. mPid is shared state: each
 * request sets it, and isLoaded, showing and cleanup read it. So startShowAd only has an effect
 * after a load for that id has made the ad ready.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.maticoo.sdk.ad.video.RewardedVideoAd;
import com.maticoo.sdk.ad.video.RewardedVideoListener;
import com.zmaticoo.sdk.ads.rewardads.MaticooRewardInfo;
import com.zmaticoo.sdk.base.common.MaticooIds;
import com.zmaticoo.sdk.flow.model.ComponentError;

public class MaticooRewardVideoAdapter extends adcore.VideoAdapter {

    public final static int ADPLAT_ID = 258;
    private final static String TAG = "------ZMaticoo Video ";

    private String mPid;
    /**
     * Set on the first show failure of a load, so repeated show-failure callbacks report only
     * once; loadVideo clears it for the next ad.
     */
    private boolean isReportShowError = false;

    public MaticooRewardVideoAdapter(Context context, config.AdPlatConfig adPlatConfig, config.AdzConfig adzConfig, listener.AdCoreListener reportData) {
        super(context, adPlatConfig, adzConfig, reportData);
    }

    @Override
    public boolean isLoaded() {
        return RewardedVideoAd.isReady(mPid);
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // Releases the SDK's ad for the current placement id before the listener reference is
        // dropped.
        RewardedVideoAd.destroy(mPid);
        mRewardedVideoListener = null;
    }

    @Override
    public boolean startRequestAd() {
        // ctx is cast to Activity, so this adapter needs an Activity context; a finishing Activity
        // cancels the request before any SDK work.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        log("startRequestAd ");

        // adIdVals is read as "appId,placementId"; for example "a1,p9" gives appId a1 and mPid p9,
        // while a value without a comma gives one element and fails here. Entries after the second
        // are ignored.
        String[] ids = adPlatConfig.adIdVals.split(",");
        if (ids.length < 2) {
            log("参数配置错误 ");
            return false;
        }
        String appId = ids[0];
        mPid = ids[1];

        // Loading waits for init to succeed; an init failure is reported as a load failure with
        // code -999.
        adcore.MaticooInitManager.getInstance().initSDK(ctx, appId, new SdkInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object o) {
                loadVideo();
            }

            @Override
            public void onInitFail(Object o) {
                notifyRequestAdFail(-999, "init fail");
            }
        });
        // True only means the request was started. The load result arrives through
        // mRewardedVideoListener, or as a load failure when init fails.
        return true;
    }

    private void loadVideo() {
        log("loadVideo ");

        // The listener is registered for this placement id before loading, so the load-result
        // callbacks for it reach the adapter.
        RewardedVideoAd.setAdListener(mPid, mRewardedVideoListener);
        RewardedVideoAd.loadAd(mPid);
        // Cleared on each new load so that the new ad's first show failure is reported.
        isReportShowError = false;
    }


    @Override
    public void startShowAd() {
        log("startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (isLoaded()) {
                    RewardedVideoAd.showAd(mPid);
                }
            }
        });
    }


    private void log(String msg) {
        admanager.LogUtil.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }


    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    private RewardedVideoListener mRewardedVideoListener = new RewardedVideoListener() {
        @Override
        public void onRewardedVideoAdClicked(MaticooIds ids) {
            log("onRewardedVideoAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onRewardedVideoAdClosed(MaticooIds ids) {
            log("onRewardedVideoAdClosed ");

            // The close notice is posted to the main looper 150 ms later instead of being sent at
            // once.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyCloseVideoAd();
                }
            }, 150);
        }

        @Override
        public void onRewardedVideoAdCompleted(MaticooIds ids) {
            log("onRewardedVideoAdCompleted ");
        }

        @Override
        public void onRewardedVideoAdLoadFailed(MaticooIds ids, ComponentError componentError) {
            // A null error still reports a failure, with code -999 and an empty message.
            String msg = "";
            if (componentError != null) {
                msg = "errcode: " + componentError.getErrorCode() + " errMsg: " + componentError.getMessage();
            }
            log("onRewardedVideoAdLoadFailed " + msg);
            notifyRequestAdFail(componentError == null ? -999 : componentError.getErrorCode(), componentError == null ? "" : componentError.getMessage());
        }

        @Override
        public void onRewardedVideoAdLoadSuccess(MaticooIds ids) {
            log("onRewardedVideoAdLoadSuccess ");
            notifyRequestAdSuccess();
        }

        @Override
        public void onRewardedVideoAdRewarded(MaticooIds ids, MaticooRewardInfo maticooRewardInfo) {
            log("onRewardedVideoAdRewarded ");
            // A reward also counts as completion, so completion is sent right after the reward,
            // with an empty reward string; the SDK's own completed callback only logs.
            notifyVideoRewarded("");
            notifyVideoCompleted();
        }

        @Override
        public void onRewardedVideoAdShowFailed(MaticooIds ids, ComponentError componentError) {
            log("onRewardedVideoAdShowFailed ");
            if (isReportShowError) return;
            isReportShowError = true;
            notifyShowAdError(componentError == null ? -999 : componentError.getErrorCode(), componentError == null ? "" : componentError.getMessage());
        }

        @Override
        public void onRewardedVideoAdShowed(MaticooIds ids) {
            log("onRewardedVideoAdShowed ");
        }

        @Override
        public void onRewardedVideoAdStarted(MaticooIds ids) {
            log("onRewardedVideoAdStarted ");
            // The started callback, not the showed callback, drives notifyVideoStarted.
            notifyVideoStarted();
        }
    };


}
