/*
 * Serves a Moloco native ad through a server-side bid, in three steps. preLoadBid gets an SDK bid
 * token and builds a BidRequest, and onBidResult keeps the returned payload and price. If the ad
 * wins, startRequestAd creates a NativeAd and loads that payload; loadListener then passes the
 * assets to renderNativeView, which builds natGameAdContainer and reports success. startShowAd
 * renders the container, reports the impression and wires clicks back to the SDK.
 * onFinishClearCache destroys the ad. mediationInfo, mPayload, nativeAd and resultBidder carry
 * state between these steps, so preLoadBid and onBidResult must run before startRequestAd.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import adconfig.AdPlatConfig;
import adconfig.AdzConfig;
import adcore.BaseAdapter;
import adcore.MolocoSdkManager;
import adlistener.AdCallback;
import bidding.BidRequest;
import bidding.BidResult;
import logging.LogUtil;
import nativead.NativeAdContainer;
import network.HttpUtil;
import app.util.ConfigParser;
import threading.ThreadUtil;

import com.moloco.sdk.publisher.AdLoad;
import com.moloco.sdk.publisher.MediationInfo;
import com.moloco.sdk.publisher.Moloco;
import com.moloco.sdk.publisher.MolocoAd;
import com.moloco.sdk.publisher.MolocoAdError;
import com.moloco.sdk.publisher.MolocoBidTokenListener;
import com.moloco.sdk.publisher.NativeAd;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * description ：Moloco native 广告
 */
public class MolocoNativeAdapter extends BaseAdapter {

    public static final int ADPLAT_S2S_ID = 416;
    /**
     * Built by renderNativeView and read by startShowAd; it stays null until a load has rendered
     * assets.
     */
    private NativeAdContainer natGameAdContainer;

    /**
     * Bid payload from onBidResult; startRequestAd refuses to run while it is empty and hands it
     * to nativeAd.load.
     */
    private String mPayload;

    /**
     * Created in preLoadBid and reused by startRequestAd for createNativeAd, so a request needs an
     * earlier preLoadBid on this instance.
     */
    private MediationInfo mediationInfo;

    private NativeAd nativeAd;
    private String token;

    public MolocoNativeAdapter(RelativeLayout adsLay, Context context, AdPlatConfig adPlatConfig, AdzConfig adzConfig, AdCallback mAdListener) {
        super(adsLay, context, adPlatConfig, adzConfig, mAdListener);

    }

    private void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId + "------" + "Moloco S2S Native ad " + msg);
    }

    /**
     * Last bid result; receiveBidResult reads its nurl and lurl, and the impression callback reads
     * its burl.
     */
    private BidResult resultBidder;

    public AdLoad.Listener loadListener = new AdLoad.Listener() {
        @Override
        public void onAdLoadSuccess(@NonNull MolocoAd molocoAd) {
            log("onLoadSuccessed");
            // nativeAd is set in the createNativeAd callback before load is called, so it is null
            // here only if the ad was cleared in between.
            if (nativeAd == null) {
                log("nativeAd null");
                notifyRequestAdFail(-999, "nativeAd null");
                return;
            }
            NativeAd.Assets assets = nativeAd.getAssets();
            if (assets == null) {
                log("assets null");
                notifyRequestAdFail(-999, "assets null");
                return;
            }
            renderNativeView(assets);
        }

        @Override
        public void onAdLoadFailed(@NonNull MolocoAdError molocoAdError) {
            log("onLoadFailed: " + molocoAdError.getErrorType().getErrorCode() + " " + molocoAdError.getDescription());
            notifyRequestAdFail(molocoAdError.getErrorType().getErrorCode(), molocoAdError.getDescription());
        }
    };

    /**
     * Attached to nativeAd in startRequestAd; these SDK callbacks turn SDK click and impression
     * events into adapter notifications.
     */
    public NativeAd.InteractionListener nativeAdViewListener = new NativeAd.InteractionListener() {
        @Override
        public void onGeneralClickHandled() {
            log("onGeneralClickHandled");
            notifyClickAd();
        }

        @Override
        public void onImpressionHandled() {
            log("onImpressionHandled");
            notifyShowAd();
            // The win notice URL is fired only once the impression is confirmed, not when the bid
            // wins.
            if (resultBidder != null && !TextUtils.isEmpty(resultBidder.getBurl())) {
                ThreadUtil.runOnThreadPool(new Runnable() {
                    @Override
                    public void run() {
                        // burl is read again inside the task, which runs later on a pool thread,
                        // and rechecked before the request.
                        String burl = resultBidder.getBurl();
                        if (!TextUtils.isEmpty(burl)) {
                            HttpUtil.requestUrl(burl, 1000);
                        }
                    }
                });
            }
        }
    };

    /**
     * Passes the load only if it has a media view or a main image URI. The first check guarantees
     * one of the two final branches runs and calls notifyRequestAdSuccess. The description view is
     * created only for non-empty text, so the builder may get null for it. The icon is optional. A
     * media view takes priority over the main image.
     */
    private void renderNativeView(NativeAd.Assets assets) {
        if (assets.getMediaView() == null && assets.getMainImageUri() == null) {
            notifyRequestAdFail(-999, "");
            return;
        }
        log("getTitle " + assets.getTitle());
        log("getDescription " + assets.getDescription());
        log("getMediaView " + assets.getMediaView());
        log("getIconUri " + assets.getIconUri());
        log("getCallToActionText " + assets.getCallToActionText());
        log("getMainImageUri " + assets.getMainImageUri());
        if (assets.getMainImageUri() != null) {
            log("getMainImageUri String " + assets.getMainImageUri().toString());
        }
        log("getSponsorText " + assets.getSponsorText());
        log("getRating " + assets.getRating());

        RelativeLayout viewLayout = new RelativeLayout(ctx);

        TextView titleTv = new TextView(ctx);
        titleTv.setText(assets.getTitle());

        TextView descTv = null;
        if (!TextUtils.isEmpty(assets.getDescription())) {
            descTv = new TextView(ctx);
            descTv.setText(assets.getDescription());
        }

        TextView ctaTv = new TextView(ctx);
        ctaTv.setText(assets.getCallToActionText());

        View mediaView = assets.getMediaView();

        natGameAdContainer = new NativeAdContainer.Builder()
                .setNativeAdLayout(viewLayout)
                .setTitleView(titleTv)
                .setDescView(descTv)
                .setActionView(ctaTv)
                .build();

        // The icon goes onto the builder after build(), through natGameAdContainer.builder, like
        // the image view below.
        if (assets.getIconUri() != null) {
            ImageView iconIv = new ImageView(ctx);
            iconIv.setImageURI(assets.getIconUri());
            iconIv.setScaleType(ImageView.ScaleType.FIT_XY);
            natGameAdContainer.builder.setIconView(iconIv);
        }

        if (mediaView != null) {
            natGameAdContainer.builder.setImageView(mediaView);
            notifyRequestAdSuccess();
        } else if (assets.getMainImageUri() != null) {
            ImageView iv = new ImageView(ctx);
            iv.setImageURI(assets.getMainImageUri());

            natGameAdContainer.builder.setImageView(iv);
            notifyRequestAdSuccess();
        }
    }

    @Override
    public BidRequest preLoadBid() {
        log(" preLoadBid");
        String[] ids = adPlatConfig.adIdVals.split(",");
        if (ids.length < 2) {
            log("参数配置错误 ");
            return null;
        }
        String appId = ids[0];
        String placementId = ids[1];
        log(" appid " + appId + " pid " + placementId);

        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(placementId)) {
            return null;
        }

        mediationInfo = new MediationInfo("Adv");

        if (!MolocoSdkManager.getInstance().isInit()) {
            MolocoSdkManager.getInstance().setMediationInfo(mediationInfo);
            MolocoSdkManager.getInstance().initSDK(ctx, appId, null);
            log(" 初始化 fail ");
            return null;
        }

        // getBidToken answers through a callback, and the latch makes this thread wait for it. On
        // an error the latch is never counted down, so the wait runs out its timeout and token
        // stays null.
        CountDownLatch latch = new CountDownLatch(1);
        token = null; // a token from an earlier round is not sent again
        Moloco.getBidToken(mediationInfo, ctx, new MolocoBidTokenListener() {
            @Override
            public void onBidTokenResult(@NonNull String bidToken, @Nullable MolocoAdError.ErrorType errorType) {
                if (errorType != null) {
                    log("onBidTokenResult errorCode " + errorType.getErrorCode() + " msg " + errorType.getDescription());
                } else {
                    token = bidToken;
                    latch.countDown();
                }
            }
        });

        try {
            log("latch await");
            // The wait defaults to 500 ms unless the zone's custom parameter
            // moloco_token_wait_time supplies a value.
            int tokenTime = ConfigParser.getInt(adzConfig.customParams.get("moloco_token_wait_time"), 500);
            latch.await(tokenTime, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            log("latch await exception " + e.toString());
            // The interrupt flag is restored so callers further up can still see the interruption.
            Thread.currentThread().interrupt();
            return null;
        }

        log("Moloco getBidToken token " + token);

        // Also covers a timeout, since token is still null when the callback has not arrived.
        if (TextUtils.isEmpty(token)) {
            return null;
        }

        BidRequest bidRequest = new BidRequest()
                .setAppId(appId)
                .setPlacementId(placementId)
                .setIdVal(adPlatConfig.adIdVals)
                .setPlatId(ConfigParser.toIdString(168))
                .setAdzTag(ConfigParser.toIdString(adPlatConfig.platId))
                .setInstl(0)
                .setMaterialType(2)
                .setToken(token)
                .setzKey(adzConfig.adzCode)
                .setAdzType(adzConfig.adzType);
        return bidRequest;
    }

    @Override
    public void onBidResult(BidResult rBidder) {
        log(" onBidResult rBidder " + rBidder);
        // Stores the whole result for the later win and impression URLs, and keeps the payload for
        // startRequestAd.
        this.resultBidder = rBidder;
        mPayload = resultBidder.getPayLoad();
        notifyBidPrice(this.resultBidder.getPrice());
        log(" onBidResult mPayload " + mPayload);
    }

    @Override
    public void receiveBidResult(boolean isWinner, double myPrice, String winnerInfo, Map<String, Object> extras) {
        log(" receiveBidResult " + isWinner + " price " + myPrice);
        super.receiveBidResult(isWinner, myPrice, winnerInfo, extras);
        if (resultBidder == null) {
            return;
        }

        // Only nurl gets the macro replaced; lurl is passed on unchanged.
        String nurl = resultBidder.getNurl();
        String lurl = resultBidder.getLurl();
        if (!TextUtils.isEmpty(nurl)) {
            if (nurl.contains("${AUCTION_MINIMUM_BID_TO_WIN}")) {
                // The macro becomes 1000 times the price, so myPrice 0.25 fills in 250.0 as
                // formatted by ConfigParser.formatDouble.
                nurl = nurl.replace("${AUCTION_MINIMUM_BID_TO_WIN}", ConfigParser.formatDouble(Double.valueOf(1000.0 * myPrice), ""));
            }
        }
        notifyDisplayWinner(isWinner, nurl, lurl, myPrice, winnerInfo);
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        String[] ids = adPlatConfig.adIdVals.split(",");
        if (ids.length < 2) {
            log("参数配置错误 ");
            return false;
        }
        String appId = ids[0];
        String placementId = ids[1];

        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(placementId)) {
            return false;
        }

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        if (TextUtils.isEmpty(mPayload)) {
            return false;
        }

        // The callback stores the ad, attaches the interaction listener and then loads the bid
        // payload. The load result goes to loadListener.
        Moloco.createNativeAd(mediationInfo, placementId, null, new Function2<NativeAd, MolocoAdError.AdCreateError, Unit>() {
            @Override
            public Unit invoke(NativeAd ad, MolocoAdError.AdCreateError error) {
                if (ad == null) {
                    log("createNativeAd null");
                    notifyRequestAdFail(-999, "createNativeAd null");
                } else {
                    nativeAd = ad;
                    nativeAd.setInteractionListener(nativeAdViewListener);
                    nativeAd.load(mPayload, loadListener);
                }
                return Unit.INSTANCE;
            }
        });
        return true;
    }

    @Override
    public void startShowAd(NativeAdContainer.LimitSize mLimitSize) {
        log(" startShowAd ");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (natGameAdContainer != null) {
                    natGameAdContainer.render((Activity) ctx, mLimitSize, new NativeAdContainer.RenderCallback() {
                        @Override
                        public void onRenderSuccess(NativeAdContainer.Builder builder) {
                            log(" onRenderSuccess ");
                            if (nativeAd != null) {
                                // Reports the impression to the SDK after the view has rendered;
                                // notifyShowAd and the burl request happen in
                                // nativeAdViewListener.onImpressionHandled.
                                nativeAd.handleImpression();
                            }
                            // Each non-null click view the container exposes forwards its clicks
                            // to the SDK; the click is counted in onGeneralClickHandled.
                            for (View view : builder.getClickView()) {
                                if (view == null) {
                                    continue;
                                }
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        log(" handleGeneralAdClick ");
                                        if (nativeAd != null) {
                                            nativeAd.handleGeneralAdClick();
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onRenderFailure() {
                            log(" onRenderFailure ");
                        }

                        @Override
                        public void close() {
                            // Closing releases the SDK ad before notifying the close.
                            onFinishClearCache();
                            notifyCloseAd();
                        }
                    }, rootView);
                }
            }
        });
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (nativeAdViewListener != null) {
                        nativeAdViewListener = null;
                    }
                    if (loadListener != null) {
                        loadListener = null;
                    }
                    if (nativeAd != null) {
                        nativeAd.destroy();
                        nativeAd = null;
                    }
                } catch (Exception e) {
                }
            }
        });
    }
}
