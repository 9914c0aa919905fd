/*
 * Loads and shows a Pangle interstitial, either as a bidder or as a waterfall slot, and reports
 * which network actually served it. startRequestAd reads the app key and placement from config and
 * initializes the SDK through PangleManager. Once init succeeds, it resets per-load state and
 * loads through the shared loadListener. On load, the winning ecpm info supplies the child
 * placement, the VirIds lookup and the ecpm. setBidPlatformId or setWFPlatformId then sets
 * canReportData and canReportBidding and fills extraReportParameter. Revenue callbacks during
 * display go to reportAdRevenue, and startShowAd shows the ad on the UI thread.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import adapter.AdPlatAdapter;
import adapter.PangleManager;
import common.LogUtil;
import common.ReportManager;
import common.VirIdManager;
import config.ConfigInfo;
import config.PlatConfig;
import config.VirIds;
import params.AdParams;
import app.util.ConfigParser;

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionCallback;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadCallback;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;
import com.bytedance.sdk.openadsdk.api.model.PAGAdEcpmInfo;
import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;
import com.bytedance.sdk.openadsdk.api.model.PAGRevenueInfo;

import java.util.HashMap;

public class PangleInterstitialAdapter extends AdPlatAdapter {
    public static final int ADPLAT_C2S_ID = 439;
    public static final int ADPLAT_ID = 393;

    private PAGInterstitialAd pagInterstitialAd;
    /**
     * Placement id of the current load. onAdLoaded pairs it with the child placement to look up
     * VirIds.
     */
    private String jhId;
    /**
     * Reset to 0 when each load starts and set from the winning revenue in onAdLoaded. In bidding
     * it is the price passed to notifyRequestAdSuccess.
     */
    private double ecpm = 0;
    private String childPlacementId;
    /**
     * Mapping for the child placement that served the ad. When it is null, the platform-id helpers
     * skip the report parameters and bid reporting is handled differently.
     */
    private VirIds mVirIds = null;
    /**
     * Cleared when each load starts and filled only when VirIds were found.
     * getExtraReportParameter returns this map itself.
     */
    private volatile HashMap<String, Object> extraReportParameter = new HashMap<>();


    public PangleInterstitialAdapter(Context context, PlatConfig platConfig, ConfigInfo configInfo, AdParams adParams) {
        super(context, platConfig, configInfo, adParams);
    }

    private void log(String msg) {
        String tag = isBidding() ? adPlatConfig.platId + "------PangleJH C2S Inter " : adPlatConfig.platId + "------PangleJH Inter ";
        LogUtil.LogDByDebug(tag + msg);
    }
    /**
     * In bidding, data reporting is on only when the serving network is "pangle". Bid reporting
     * follows mVirIds.bidding == 1 whatever the network. For example, adnName "other" with bidding
     * 1 gives canReportData false and canReportBidding true. With "pangle" and no VirIds,
     * canReportBidding keeps its previous value.
     */
    private void setBidPlatformId(String adnName) {
        if (TextUtils.equals(adnName, "pangle")) {
            if (mVirIds == null) {
                canReportData = true;
            } else {
                canReportData = true;
                if (mVirIds.bidding == 1) {
                    canReportBidding = true;
                } else {
                    canReportBidding = false;
                }

                // The VirIds fields go into the report map, with this adapter's platId as parent
                // and the mediation type as isSubPlat.
                extraReportParameter.put("platformId", mVirIds.platformId);
                extraReportParameter.put("adzPlat", mVirIds.adzPlat);
                extraReportParameter.put("adIdVals", mVirIds.virId);
                extraReportParameter.put("isSubPlat", getMediationType());
                extraReportParameter.put("pPlatId", adPlatConfig.platId);
            }
        } else {
            canReportData = false;

            // For a network other than "pangle" with no VirIds, bid reporting is switched off.
            if (mVirIds == null) {
                canReportBidding = false;
            } else {
                if (mVirIds.bidding == 1) {
                    canReportBidding = true;
                } else {
                    canReportBidding = false;
                }

                extraReportParameter.put("platformId", mVirIds.platformId);
                extraReportParameter.put("adzPlat", mVirIds.adzPlat);
                extraReportParameter.put("adIdVals", mVirIds.virId);
                extraReportParameter.put("isSubPlat", getMediationType());
                extraReportParameter.put("pPlatId", adPlatConfig.platId);
            }
        }
    }

    /**
     * Waterfall variant: a request report is sent only when the serving network is "pangle".
     * Otherwise data reporting is turned off and canReportBidding is left unchanged.
     */
    private void setWFPlatformId(String adnName) {
        if (TextUtils.equals(adnName, "pangle")) {
            if (mVirIds == null) {
                canReportData = true;
                reportRequestAd();
            } else {
                canReportData = true;

                extraReportParameter.put("platformId", mVirIds.platformId);
                extraReportParameter.put("adzPlat", mVirIds.adzPlat);
                extraReportParameter.put("adIdVals", mVirIds.virId);
                extraReportParameter.put("isSubPlat", getMediationType());
                extraReportParameter.put("pPlatId", adPlatConfig.platId);

                reportRequestAd();
            }
        } else {
            canReportData = false;
        }
    }

    @Override
    public HashMap<String, Object> getExtraReportParameter() {
        return extraReportParameter;
    }

    @Override
    public double getSDKPrice() {
        // Negative ecpm values are reported as 0.
        return ecpm > 0 ? ecpm : 0;
    }
    @Override
    public boolean isLoaded() {
        return pagInterstitialAd != null && pagInterstitialAd.isReady();
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // Dropping the reference makes isLoaded return false and makes startShowAd skip showing.
        if (pagInterstitialAd != null) {
            pagInterstitialAd = null;
        }
    }

    @Override
    public boolean isCacheRequest() {
        return false;
    }


    /**
     * Reports only when the info exists and the value is positive. The value is multiplied by
     * 1,000,000 for the price reports, so 0.0025 becomes 2500. The per-network price goes out only
     * for "pangle", while the union price goes out for every network.
     */
    public void reportAdRevenue(PAGAdEcpmInfo pagAdEcpmInfo, double valueUSD) {
        if(null != pagAdEcpmInfo && valueUSD > 0){
            String adnName = pagAdEcpmInfo.getAdnName();
            ReportManager.Purchase purchase = new ReportManager.Purchase(valueUSD, adPlatConfig.platId, adzConfig.adzCode, adnName);
            purchase.setPrecisionTypeStr(pagAdEcpmInfo.getPrecision());
            purchase.setRotaMessage(adzConfig.setId,adzConfig.flowGroupId, adzConfig.rotaId);
            purchase.setSecond_price_max(getMaxSecondPrice());
            purchase.setSecond_price_backup(getMaxSecondPriceBackUp());
            ReportManager.getInstance().reportPangleAppPurchase(purchase);

            String priceString = ConfigParser.formatPlain(valueUSD*1000000);

            if(TextUtils.equals(adnName,"pangle")){
                reportAdvPrice(priceString,1);
            }
            reportUnionAdvPrice(priceString);
        }
    }
    @Override
    public int getMediationType() {
        // The same value is written into the report map as isSubPlat.
        return 581;
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        String[] ids = adPlatConfig.adIdVals.split(",");
        // The first two comma-separated values must be the app key and placement id. Fewer values,
        // or an empty one, fail at once with false.
        if (ids.length < 2) {
            return false;
        }

        final String appKey = ids[0];
        final String placementId = ids[1];

        log("appkey : " + appKey);
        log("pid : " + placementId);

        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(placementId)) {
            return false;
        }

        // ctx must be an Activity. A finishing Activity refuses the request.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        // Per-load state is reset only after init succeeds, right before loadAd. onInitFail reports
        // a load failure, since true has already been returned.
        PangleManager.getInstance().initSDK(ctx, appKey, new SdkInitializer.InitCallback(){

            @Override
            public void onInitSucceed(Object o) {
                log("start load");
                // Clearing here keeps report parameters, price and VirIds from an earlier load out
                // of this one.
                extraReportParameter.clear();
                ecpm = 0;
                jhId = placementId;
                mVirIds = null;
                PAGInterstitialRequest pagInterstitialRequest = new PAGInterstitialRequest(ctx);
                PAGInterstitialAd.loadAd(placementId, pagInterstitialRequest, loadListener);

                // Bidding sends child and union bid-request reports. The waterfall sends only the
                // union request here, and its own request report waits for the load result.
                if (isBidding()) {
                    reportChildBidRequest();
                    reportUnionBidRequest();
                } else {
                    reportUnionRequest();
                }
                setRotaRequestTime();
            }

            @Override
            public void onInitFail(Object o) {
                // -999 is the code this class uses for failures it detects itself rather than the
                // SDK.
                notifyRequestAdFail(-999, "init fail");
            }
        });
        return true;
    }

    private PAGInterstitialAdLoadCallback loadListener = new PAGInterstitialAdLoadCallback() {

        @Override
        public void onError(@NonNull PAGErrorModel pagErrorModel) {
            // Results that arrive after a timeout or while the activity is finishing are dropped,
            // so nothing late is reported.
            if (isTimeOut || null == ctx || ((Activity) ctx).isFinishing()) {
                return;
            }
            String errorMessage = "onError";

            if(null != pagErrorModel) {
                errorMessage = " onAdLoadFailed 请求失败 code:"+pagErrorModel.getErrorCode() + " msg "+pagErrorModel.getErrorMessage();
            }
            log(errorMessage);

            // In the waterfall the request report is sent on failure too, since setWFPlatformId
            // sends it only on success.
            if(!isBidding()){
                reportRequestAd();
            }

            notifyRequestAdFail(pagErrorModel.getErrorCode(), pagErrorModel.getErrorMessage());

        }

        @Override
        public void onAdLoaded(PAGInterstitialAd ad) {
            if (isTimeOut || null == ctx || ((Activity) ctx).isFinishing()) {
                return;
            }
            log(" onAdLoaded ");
            // A null ad is treated as a load failure with the same waterfall request report.
            if(null == ad){
                log(" ad is null");
                if(!isBidding()){
                    reportRequestAd();
                }
                notifyRequestAdFail(-999, "ad is null");
                return;
            }
            pagInterstitialAd = ad;

            pagInterstitialAd.setAdInteractionCallback(new PAGInterstitialAdInteractionCallback() {

                @Override
                public void onAdShowed() {
                    log(" onAdShowed ");
                    notifyShowAd();
                }

                @Override
                public void onAdClicked() {
                    log("onAdClicked");
                    notifyClickAd();
                }

                @Override
                public void onAdDismissed() {
                    log("onAdDismissed");
                    notifyCloseAd();
                }

                @Override
                public void onAdShowFailed(@NonNull PAGErrorModel pagErrorModel) {
                    int code = 0;

                    String errorMessage = "onAdShowFailed";
                    if(null != pagErrorModel) {
                        code = pagErrorModel.getErrorCode();
                        errorMessage = " onAdShowFailed "+pagErrorModel.getErrorCode() + " msg "+pagErrorModel.getErrorMessage();
                    }
                    log(errorMessage);

                    notifyShowAdError(code, errorMessage);
                }

                @Override
                public void onAdReturnRevenue(PAGAdEcpmInfo pagAdEcpmInfo) {
                    log(" onAdReturnRevenue "+pagAdEcpmInfo);
                    if(null == pagAdEcpmInfo) {
                        return;
                    }
                    double revenue = ConfigParser.toDouble(pagAdEcpmInfo.getRevenue(),0);
                    // fall back to the configured price when the SDK reports no revenue
                    if(!(revenue> 0)){
                        // The negated test also sends NaN to the configured price, because NaN > 0
                        // is false.
                        revenue = getAdPrice();
                    }

                    reportAdRevenue(pagAdEcpmInfo, revenue);
                }

            });
            // A load counts as a success only when the SDK supplies revenue info with a winning
            // ecpm. A missing value at either step fails the load with -999.
            PAGRevenueInfo pagRevenueInfo = pagInterstitialAd.getPAGRevenueInfo();
            if(null == pagRevenueInfo) {
                log(" revenueInfo is null");
                if(!isBidding()){
                    reportRequestAd();
                }
                notifyRequestAdFail(-999, "revenueInfo is null");
                return;
            }

            PAGAdEcpmInfo ecpmInfo = pagRevenueInfo.getWinEcpm();
            if(null == ecpmInfo) {
                log(" ecpmInfo is null");
                if(!isBidding()){
                    reportRequestAd();
                }
                notifyRequestAdFail(-999, "ecpmInfo is null");
                return;
            }
            log(" onAdLoaded adSourceName "+ecpmInfo.getAdnName()+" adSourceId "+ ecpmInfo.getPlacement()+" ecpm "+ecpmInfo.getRevenue()+ " isBiddingNetwork "+ ecpmInfo.getBiddingType()+ " jhID "+ ecpmInfo.getAdUnit());
            log(" onAdLoaded getCpm "+ecpmInfo.getCpm()+" getCurrency "+ecpmInfo.getCurrency()+ " getAdFormat "+ecpmInfo.getAdFormat()+ " getPrecision "+ ecpmInfo.getPrecision());

            // The child placement together with jhId selects the VirIds. A null result means
            // reporting without extra parameters.
            childPlacementId = ecpmInfo.getPlacement();
            mVirIds = VirIdManager.getInstance().getPangleVirIdsByUnionId(childPlacementId,jhId);
            ecpm = ConfigParser.toDouble(ecpmInfo.getRevenue(),0);

            // Bidding passes the ecpm as the bid price and reports union bid success. The
            // waterfall notifies success without a price.
            if(isBidding()) {
                setBidPlatformId(ecpmInfo.getAdnName());
                notifyRequestAdSuccess(ecpm);
                reportUnionBidRequestSuccess(ecpm);
            } else {
                setWFPlatformId(ecpmInfo.getAdnName());
                notifyRequestAdSuccess();
            }
        }


    };

    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // isReady is checked again on the UI thread, so nothing is shown if the ad was
                // cleared or is no longer ready.
                if (pagInterstitialAd != null && pagInterstitialAd.isReady()) {
                    log(" showInterstitial ");
                    pagInterstitialAd.show((Activity) ctx);

                }
            }
        });
    }
}
