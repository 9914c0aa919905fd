/*
 * Runs a client-side bid for an interstitial through the BidMachine SDK, then loads and shows the
 * ad. preLoadBid either starts SDK init and returns null for that round, or builds and sends an
 * InterstitialRequest whose listener reports a scaled auction price through notifyBidPrice.
 * receiveBidResult passes the mediation win or loss back to that same request. startRequestAd
 * loads an InterstitialAd from the stored request and takes the creative id from the stored
 * AuctionResult. startShowAd shows the ad on the UI thread, and onFinishClearCache destroys both
 * the ad and the request, so startRequestAd loads nothing until preLoadBid builds a new request.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import adapter.AdPlatAdapter;
import adapter.BidMachineManager;
import bid.BidResult;
import common.LogUtil;
import config.ConfigInfo;
import config.PlatConfig;
import io.bidmachine.AdContentType;
import io.bidmachine.interstitial.InterstitialAd;
import io.bidmachine.interstitial.InterstitialListener;
import io.bidmachine.interstitial.InterstitialRequest;
import io.bidmachine.models.AuctionResult;
import io.bidmachine.utils.BMError;
import params.AdParams;

import java.util.Map;

public class BidMachineC2SInterstitialAdapter extends AdPlatAdapter {
    public static final int ADPLAT_C2S_ID = 870;
    private InterstitialAd interstitialAd;
    /**
     * Built by preLoadBid and used by startRequestAd and receiveBidResult. It is null before the
     * first bid is sent and after onFinishClearCache.
     */
    private InterstitialRequest interstitialRequest;
    /**
     * Holds the last auction from onRequestSuccess and is read in onAdLoaded for the creative id.
     * onFinishClearCache does not clear it.
     */
    private AuctionResult auctionResult;

    /**
     * Set on the first show failure and never reset in this class, so each adapter instance
     * reports at most one show error.
     */
    private boolean isReportShowError = false;

    public BidMachineC2SInterstitialAdapter(Context context, PlatConfig platConfig, ConfigInfo configInfo, AdParams adParams) {
        super(context, platConfig, configInfo, adParams);
    }

    private void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId + "------Bidmachine C2S Inter " + "-" + msg);
    }

    @Override
    public boolean isLoaded() {
        // An ad object that exists but has not loaded, or that the SDK says cannot show, counts as
        // not loaded.
        return interstitialAd != null && interstitialAd.canShow();
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        // After this, isLoaded returns false and the Runnable posted by startShowAd finds no ad to
        // show.
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        if (interstitialRequest != null) {
            interstitialRequest.destroy();
            interstitialRequest = null;
        }
    }

    @Override
    public boolean isPreLoadBid() {
        return true;
    }

    @Override
    public BidResult preLoadBid() {
        log(" preLoadBid");
        // ctx must be an Activity. A finishing Activity gives no bid.
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            String[] ids = adPlatConfig.adIdVals.split(",");
            if (ids.length < 1) {
                return null;
            }

            // The first call only starts SDK init with the first config value and returns null,
            // meaning no bid this round. A later call sends the request once isInit reports true.
            if (!BidMachineManager.getInstance().isInit()) {
                BidMachineManager.getInstance().initSDK(ctx, ids[0], null);
                return null;
            }
            // The placement is the first config value with "inter" appended, so "abc" becomes
            // "abcinter".
            String placementStr = ids[0] + "inter";
            interstitialRequest = new InterstitialRequest.Builder()
                    .setAdContentType(AdContentType.All)
                    .setPlacementId(placementStr)
                    .setListener(new InterstitialRequest.AdRequestListener() {
                        @Override
                        public void onRequestExpired(@NonNull InterstitialRequest interstitialRequest) {
                            log("onRequestExpired ");
                        }

                        @Override
                        public void onRequestSuccess(@NonNull InterstitialRequest interstitialRequest, @NonNull AuctionResult auctionResult) {
                            log("onRequestSuccess");
                            if (auctionResult != null) {
                                BidMachineC2SInterstitialAdapter.this.auctionResult = auctionResult;
                                // The SDK price is divided by 1000 before bidding, so 2.5 becomes
                                // 0.0025.
                                double price = BidMachineC2SInterstitialAdapter.this.auctionResult.getPrice() / 1000.0;
                                log(" auction success price " + price);
                                notifyBidPrice(price);
                            } else {
                                // A price of 0 is also reported when the request fails, so the bid
                                // always gets an answer.
                                notifyBidPrice(0);
                            }
                        }

                        @Override
                        public void onRequestFailed(@NonNull InterstitialRequest interstitialRequest, @NonNull BMError bmError) {
                            log("onRequestFailed " + bmError.toString());
                            notifyBidPrice(0);
                        }
                    }).build();

            // The request is asynchronous. The empty BidResult only signals that a bid is in
            // progress, and the price arrives later through notifyBidPrice.
            interstitialRequest.request(ctx);

            return new BidResult();
        }
        return null;
    }

    @Override
    public void receiveBidResult(boolean isWinBid, double realPrice, String errorType, Map<String, Object> adm) {
        super.receiveBidResult(isWinBid, realPrice, errorType, adm);
        // Only a request that was actually sent is told about the outcome.
        if (interstitialRequest != null) {
            if (isWinBid) {
                interstitialRequest.notifyMediationWin();
            } else {
                interstitialRequest.notifyMediationLoss();
            }
        }
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        // Each call creates a new ad object and attaches all display callbacks to it before any
        // load starts.
        interstitialAd = new InterstitialAd(ctx);
        interstitialAd.setListener(new InterstitialListener() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                log(" onAdLoaded ");
                String creativeId = "";
                // Without an auction result the creative id stays an empty string.
                if (BidMachineC2SInterstitialAdapter.this.auctionResult != null) {
                    creativeId =  BidMachineC2SInterstitialAdapter.this.auctionResult.getCreativeId();
                }
                log( "creativeId:" +creativeId);
                setCreativeId(creativeId);
                notifyRequestAdSuccess();
            }

            @Override
            public void onAdLoadFailed(@NonNull InterstitialAd interstitialAd, @NonNull BMError bmError) {
                log(" onAdFailed " + bmError.toString());
                notifyRequestAdFail(bmError.getCode(), bmError.getMessage());
            }

            @Override
            public void onAdImpression(@NonNull InterstitialAd interstitialAd) {
                log(" onImpressionFired ");
                notifyShowAd();
            }

            @Override
            public void onAdClicked(@NonNull InterstitialAd interstitialAd) {
                log(" onAdClicked ");
                notifyClickAd();
            }

            @Override
            public void onAdExpired(@NonNull InterstitialAd interstitialAd) {
                log("onAdExpired");
            }

            @Override
            public void onAdShowFailed(@NonNull InterstitialAd interstitialAd, @NonNull BMError bmError) {
                log(" onAdShowFailed " + bmError.toString());
                if (isReportShowError) {
                    return;
                }
                isReportShowError = true;
                notifyShowAdError(bmError.getCode(), bmError.getMessage());
            }

            @Override
            public void onAdClosed(@NonNull InterstitialAd interstitialAd, boolean finished) {
                log(" onAdClosed ");
                notifyCloseAd();
            }
        });

        // Without a stored request nothing is loaded, yet true is still returned, so no load
        // callback arrives for this attempt.
        if (interstitialRequest != null) {
            interstitialAd.load(interstitialRequest);
        }

        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (interstitialAd != null) {
                    interstitialAd.show();
                }
            }
        });
    }

}
