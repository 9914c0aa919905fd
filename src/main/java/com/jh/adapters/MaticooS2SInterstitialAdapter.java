/*
 * Bridges a server-to-server interstitial bid flow onto the mediation base class. preLoadBid reads
 * an app id and a placement id from the configured id list and starts SDK initialization on its
 * first call. Once the SDK manager reports it is initialized, preLoadBid builds a BidRequest with
 * a bidding token, timestamp and optional floor. onBidResult stores the winning bid and its id,
 * and startRequestAd requires that id before loading the ad by placement and bid id. The shared
 * listener forwards SDK load, display, click and close events to the base notify methods, while
 * receiveBidResult reports win or loss with the stored bid's notice URLs.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import bidding.BidRequest;
import bidding.BidResult;
import common.LogUtil;
import config.AdzInfo;
import config.InterstitialPlatConfig;
import listener.InterstitialAdapterListener;
import mediation.InterstitialAdapter;
import mediation.MaticooSdkManager;

import com.maticoo.sdk.ad.interstitial.InterstitialAd;
import com.maticoo.sdk.ad.interstitial.InterstitialAdListener;
import com.maticoo.sdk.core.MaticooAds;
import com.zmaticoo.sdk.base.common.MaticooIds;
import com.zmaticoo.sdk.flow.model.ComponentError;

import java.util.Map;

public class MaticooS2SInterstitialAdapter extends InterstitialAdapter {
    private String placementId = "";
    public final static int ADPLAT_S2S_ID = 256;
    private static final String TAG = "------ZMaticoo S2S Interstitial ";
    /**
     * Set by the first display failure. Nothing in this class sets it back, so later display
     * failures on the same instance are only logged.
     */
    private boolean isReportShowError = false;
    /**
     * Bid id taken from the last bid result. While it is null or empty, startRequestAd refuses to
     * load.
     */
    private String requestId;
    private BidResult resultBidder;

    public MaticooS2SInterstitialAdapter(Context context, InterstitialPlatConfig platConfig, AdzInfo adzInfo, InterstitialAdapterListener adListener) {
        super(context, platConfig, adzInfo, adListener);
    }

    private void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }


    @Override
    public boolean isLoaded() {
        // Readiness is looked up by placement id, which stays "" until preLoadBid runs with the
        // SDK already initialized.
        return InterstitialAd.isReady(placementId);
    }

    @Override
    public void onBidResult(BidResult resultBidder) {
        log(" onBidResult");
        this.resultBidder = resultBidder;
        // Keeps the bid id so loadInter can pass it to the SDK. This ties the loaded ad to this
        // specific bid.
        requestId = resultBidder.getBidId();
        notifyBidPrice(resultBidder.getPrice());
    }

    private void loadInter() {
        // The listener is registered before loadAd so that load callbacks for this placement reach
        // mInterstitialAdListener.
        InterstitialAd.setAdListener(placementId, mInterstitialAdListener);
        InterstitialAd.loadAd(placementId, requestId);
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        InterstitialAd.destroy(placementId);
        mInterstitialAdListener = null;
    }

    @Override
    public BidRequest preLoadBid() {
        log(" preLoadBid:" + adPlatConfig.adIdVals);
        // For example, "app1,place9" gives app id "app1" and placement "place9". A value with
        // fewer than two entries yields no bid request.
        String[] ids = adPlatConfig.adIdVals.split(",");
        if (ids.length < 2) {
            return null;
        }
        String appid = ids[0];
        // The first call only starts initialization and returns null, so no bid is made then. Only
        // a later call made after initialization completes builds a request.
        if (!MaticooSdkManager.getInstance().isInit()) {
            MaticooSdkManager.getInstance().initSDK(ctx, appid, null);
            return null;
        } else {
            placementId = ids[1];
            long timestamp = System.currentTimeMillis();
            String token = MaticooAds.getBiddingToken(placementId, timestamp);
            BidRequest request = new BidRequest().setAppId(appid)
                    .setPlacementId(placementId)
                    .setPlatId("163")
                    .setAdzTag("" + adPlatConfig.platId)
                    .setToken(token)
                    .setTimestamp(timestamp)
                    .setzKey(adzConfig.adzCode)
                    .setAdzType(adzConfig.adzType);
            // A floor price is sent unless the zone config explicitly disables it with "0"
            String s2s_return_floor_price = adzConfig.customParams.get("s2s_return_floor_price");
            // A missing key gives null, which TextUtils.equals treats as different from "0", so
            // the floor is still sent.
            boolean isHasFloor = !TextUtils.equals(s2s_return_floor_price, "0");
            if (isHasFloor) {
                request.setS2s_return_floor_price(isHasFloor);
                // The floor is the configured ad price, sent in USD.
                request.setBidFloor(getConfigAdPrice());
                request.setBidFloorCur("USD");
            }
            return request;
        }
    }

    @Override
    public void receiveBidResult(boolean isWinBidder, double price, String winnerPlatformId, Map<String, Object> extendedMap) {
        super.receiveBidResult(isWinBidder, price, winnerPlatformId, extendedMap);
        // Without a stored bid result there are no win or loss URLs, so only the base class
        // handling runs.
        if (resultBidder == null) {
            return;
        }
        notifyDisplayWinner(isWinBidder, resultBidder.getNurl(), resultBidder.getLurl(), price, winnerPlatformId);
    }

    @Override
    public boolean startRequestAd() {
        // ctx is cast to Activity, and loading needs both a live activity and a bid id from
        // onBidResult.
        if (ctx == null || ((Activity) ctx).isFinishing() || TextUtils.isEmpty(requestId)) {
            return false;
        } else {
            log("startRequestAd ");
            loadInter();
            return true;
        }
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
                // Shows only if the SDK reports the placement ready; otherwise the call does
                // nothing.
                if (isLoaded()) {
                    InterstitialAd.showAd(placementId);
                }
            }
        });
    }

    private InterstitialAdListener mInterstitialAdListener = new InterstitialAdListener() {
        @Override
        public void onAdLoadSuccess(MaticooIds maticooIds) {
            log("onAdLoadSuccess ");
            notifyRequestAdSuccess();
        }

        @Override
        public void onAdLoadFailed(MaticooIds maticooIds, ComponentError componentError) {
            String errorMessage = "";
            if (componentError != null) {
                errorMessage = "errcode: " + componentError.getErrorCode() +
                        " errMsg: " + componentError.getMessage();
            }
            log("onAdLoadFailed " + errorMessage);
            // When the SDK gives no error object, -999 and an empty message are reported instead.
            notifyRequestAdFail(componentError == null ? -999 : componentError.getErrorCode(), componentError == null ? "" : componentError.getMessage());
        }

        @Override
        public void onAdDisplayed(MaticooIds maticooIds) {
            log("onAdDisplayed ");
            notifyShowAd();
        }

        @Override
        public void onAdClicked(MaticooIds maticooIds) {
            log("onAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onAdClosed(MaticooIds maticooIds) {
            log("onAdClosed ");
            notifyCloseAd();
        }

        @Override
        public void onAdDisplayFailed(MaticooIds maticooIds, ComponentError componentError) {
            String errorMessage = "";
            if (componentError != null) {
                errorMessage = "errcode: " + componentError.getErrorCode() +
                        " errMsg: " + componentError.getMessage();
            }
            log("onAdDisplayFailed " + errorMessage);
            // Show errors are reported only once
            if (isReportShowError) {
                return;
            }
            isReportShowError = true;
            notifyShowAdError(componentError == null ? -999 : componentError.getErrorCode(), componentError == null ? "" : componentError.getMessage());
            // A close is sent right after the show error, so a failed display ends the same way a
            // dismissed ad does.
            notifyCloseAd();
        }

    };
}
