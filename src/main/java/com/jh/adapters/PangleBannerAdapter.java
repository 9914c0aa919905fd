/*
 * Loads a 320x50 Pangle banner in either bidding or waterfall mode, depending on isBidding.
 * startRequestAd takes an app key and a placement id, initializes the SDK on first use, resets
 * per-load state and starts the load. The load callback checks the ad, its revenue info and its
 * winning eCPM info, then looks up virtual ids for the winning child placement and sets which
 * reports this adapter may send. startShowAd later wraps the banner view in a centered layout on
 * the UI thread. Revenue callbacks go to reportAdRevenue, and extraReportParameter is the map
 * exposed through getExtraReportParameter.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import common.LogUtil;
import common.PurchaseReporter;
import common.VirIdsManager;
import config.AdzInfo;
import config.PlatConfig;
import config.VirIdsInfo;
import listener.AdListener;
import mediation.BannerAdapter;
import mediation.PangleSdkManager;
import app.util.AppInfoUtil;
import app.util.ConfigParser;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionCallback;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadCallback;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize;
import com.bytedance.sdk.openadsdk.api.model.PAGAdEcpmInfo;
import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;
import com.bytedance.sdk.openadsdk.api.model.PAGRevenueInfo;

import java.util.HashMap;

public class PangleBannerAdapter extends BannerAdapter {
    private String childPlacementId;
    private String jhId;
    /**
     * eCPM parsed from the winning source's revenue string. It is reset to 0 at each load start
     * and read by getSDKPrice and the bidding success notice.
     */
    private double ecpm = 0;
    public final static int ADPLAT_ID = 393;
    public final static int ADPLAT_C2S_ID = 439;
    private PAGBannerAd pagBannerAd;
    private View bannerView;
    /**
     * Virtual ids of the winning child placement. They are set to null at each load start and
     * looked up again after a successful load.
     */
    private VirIdsInfo mVirIds = null;
    /**
     * Cleared at each load start, then filled by setBidPlatformId or setWFPlatformId with the
     * child placement's virtual ids.
     */
    private volatile HashMap<String, Object> extraReportParameter = new HashMap<>();

    public PangleBannerAdapter(ViewGroup viewGroup, Context context, PlatConfig platConfig, AdzInfo adzInfo, AdListener adListener) {
        super(viewGroup, context, platConfig, adzInfo, adListener);
    }

    private void log(String msg) {
        String tag = isBidding() ? "------PangleJH C2S Banner " : "------PangleJH Banner ";
        LogUtil.LogDByDebug(adPlatConfig.platId + tag + msg);
    }

    // Only ads served by Pangle itself are reported as this platform's data;
    // the virtual ids of the winning child placement are attached when known.
    private void setBidPlatformId(String adnName) {
        if (TextUtils.equals(adnName, "pangle")) {
            if (mVirIds == null) {
                canReportData = true;
            } else {
                canReportData = true;
                // Bidding reports follow the child placement's flag: 1 enables them and any other
                // value disables them.
                if (mVirIds.bidding == 1) canReportBidding = true;
                else
                    canReportBidding = false;

                extraReportParameter.put("platformId", mVirIds.platformId);
                extraReportParameter.put("adzPlat", mVirIds.adzPlat);
                extraReportParameter.put("adIdVals", mVirIds.virId);
                extraReportParameter.put("isSubPlat", getMediationType());
                extraReportParameter.put("pPlatId", adPlatConfig.platId);
            }

        } else {
            // An ad from another source disables this platform's data reports. Bidding reports and
            // extra parameters still follow the virtual ids when they are known.
            canReportData = false;
            if (mVirIds == null) {
                canReportBidding = false;
            } else {
                if (mVirIds.bidding == 1) canReportBidding = true;
                else
                    canReportBidding = false;

                extraReportParameter.put("platformId", mVirIds.platformId);
                extraReportParameter.put("adzPlat", mVirIds.adzPlat);
                extraReportParameter.put("adIdVals", mVirIds.virId);
                extraReportParameter.put("isSubPlat", getMediationType());
                extraReportParameter.put("pPlatId", adPlatConfig.platId);
            }
        }
    }


    /**
     * Waterfall counterpart of setBidPlatformId. Only a "pangle" source enables data reports and
     * calls reportRequestAd, with virtual-id parameters added when known; any other source only
     * disables data reports.
     */
    private void setWFPlatformId(String adnName) {
        if (TextUtils.equals(adnName, "pangle")) {
            if (mVirIds == null) {
                canReportData = true;
                // On the waterfall success path the request is reported here, after canReportData
                // is set. Failure paths call reportRequestAd directly in loadListener.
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
    public boolean isCacheRequest() {
        return false;
    }

    @Override
    public int getMediationType() {
        // This fixed value is also stored as "isSubPlat" in the extra report parameters.
        return 581;
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        // For example, "key1,pid2" gives app key "key1" and placement "pid2". Fewer than two
        // entries stops the request.
        String[] ids = adPlatConfig.adIdVals.split(",");
        if (ids.length < 2) {
            return false;
        }
        String appKey = ids[0];
        String pid = ids[1];
        log("appkey : " + appKey);
        log("pid : " + pid);
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(pid) || ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        } else {
            // If the SDK is not initialized yet, this call only starts initialization and reports
            // that no request was made.
            if (!PangleSdkManager.getInstance().isInit()) {
                PangleSdkManager.getInstance().initSDK(ctx, appKey, null);
                return false;
            }
            log("start load");
            // Resets per-load state so virtual ids, eCPM and parameters from an earlier load do
            // not leak into this load's reports.
            extraReportParameter.clear();
            ecpm = 0;
            jhId = pid;
            mVirIds = null;
            // The 320x50 request size matches the 50dp layout height used in startShowAd.
            PAGBannerSize size = new PAGBannerSize(320, 50);
            PAGBannerRequest request = new PAGBannerRequest(ctx, size);
            PAGBannerAd.loadAd(pid, request, loadListener);
            // Bidding reports both child and union bid requests right away. Waterfall reports only
            // the union request here, and its own request report waits for the load result.
            if (isBidding()) {
                reportChildBidRequest();
                reportUnionBidRequest();
            } else {
                reportUnionRequest();
            }
            setRotaRequestTime();
            return true;
        }
    }


    private PAGBannerAdLoadCallback loadListener = new PAGBannerAdLoadCallback() {
        @Override
        public void onError(@NonNull PAGErrorModel pagErrorModel) {
            String msg = " onAdLoadFailed 请求失败 code:" + pagErrorModel.getErrorCode() + " msg " + pagErrorModel.getErrorMessage();
            log(msg);
            // In waterfall mode a failed load still reports the request before notifying the
            // failure.
            if (!isBidding()) reportRequestAd();
            notifyRequestAdFail(pagErrorModel.getErrorCode(), pagErrorModel.getErrorMessage());
        }

        @Override
        public void onAdLoaded(PAGBannerAd pagBannerAd) {
            log(" onAdLoaded ");
            if (pagBannerAd == null) {
                log(" ad is null");
                if (!isBidding()) reportRequestAd();
                notifyRequestAdFail(-999, "ad is null");
                return;
            }
            // Keeps the loaded ad for startShowAd and onFinishClearCache.
            PangleBannerAdapter.this.pagBannerAd = pagBannerAd;
            pagBannerAd.setAdInteractionCallback(new PAGBannerAdInteractionCallback() {
                @Override
                public void onAdShowed() {
                    log(" onAdShowed ");
                    notifyShowAd();
                }

                @Override
                public void onAdShowFailed(@NonNull PAGErrorModel pagErrorModel) {
                    // If the error model is null, code 0 and the plain message "onAdShowFailed"
                    // are reported.
                    int code = 0;
                    String msg = "onAdShowFailed";
                    if (pagErrorModel != null) {
                        code = pagErrorModel.getErrorCode();
                        msg = " onAdShowFailed " + pagErrorModel.getErrorCode() + " msg " + pagErrorModel.getErrorMessage();
                    }
                    log(msg);
                    notifyShowAdError(code, msg);
                }

                @Override
                public void onAdClicked() {
                    log(" onAdClicked ");
                    notifyClickAd();
                }

                @Override
                public void onAdDismissed() {
                    // Dismissal is only logged; no close notification is sent.
                    log(" onAdDismissed ");
                }

                @Override
                public void onAdReturnRevenue(PAGAdEcpmInfo pagAdEcpmInfo) {
                    log(" onAdReturnRevenue " + pagAdEcpmInfo);
                    if (pagAdEcpmInfo == null) {
                        return;
                    }
                    // Falls back to the configured price when the SDK reports no revenue
                    double revenue = ConfigParser.parseDouble(pagAdEcpmInfo.getRevenue(), 0.);
                    // For example, a revenue of "0.002" reports 0.002, while an unparsable or zero
                    // revenue reports getAdPrice() instead.
                    reportAdRevenue(pagAdEcpmInfo, revenue > 0 ? revenue : getAdPrice());
                }
            });
            // A load counts as successful only if both revenue info and winning eCPM info exist.
            // Either one missing fails the load with -999.
            PAGRevenueInfo revenueInfo = pagBannerAd.getPAGRevenueInfo();
            if (revenueInfo == null) {
                log(" revenueInfo is null");
                if (!isBidding()) reportRequestAd();
                notifyRequestAdFail(-999, "revenueInfo is null");
                return;
            }
            PAGAdEcpmInfo ecpmInfo = revenueInfo.getWinEcpm();
            if (ecpmInfo == null) {
                log(" ecpmInfo is null");
                if (!isBidding()) reportRequestAd();
                notifyRequestAdFail(-999, "ecpmInfo is null");
                return;
            }
            String msg = " onAdLoaded adSourceName " + ecpmInfo.getAdnName() +
                    " adSourceId " + ecpmInfo.getPlacement() + " ecpm " + ecpmInfo.getRevenue() +
                    " isBiddingNetwork " + ecpmInfo.getBiddingType() +
                    " jhID " + ecpmInfo.getAdUnit();
            log(msg);
            log(" onAdLoaded getCpm " + ecpmInfo.getCpm() + " getCurrency " + ecpmInfo.getCurrency() +
                    " getAdFormat " + ecpmInfo.getAdFormat() + " getPrecision " + ecpmInfo.getPrecision());
            childPlacementId = ecpmInfo.getPlacement();
            // Virtual ids are found from the winning child placement together with the placement
            // id that was requested.
            mVirIds = VirIdsManager.getInstance().getPangleVirIdsByUnionId(childPlacementId, jhId);
            // For example, "1.25" parses to 1.25, and an unparsable value becomes 0.
            ecpm = ConfigParser.parseDouble(ecpmInfo.getRevenue(), 0.);
            if (isBidding()) {
                setBidPlatformId(ecpmInfo.getAdnName());
                // In bidding mode the parsed eCPM is passed on as this adapter's bid price.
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
        log(" startShowAd ");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new centered wrapper layout is built on each show.
                RelativeLayout layout = new RelativeLayout(ctx);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        AppInfoUtil.dpToPx(ctx, 50));
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                if (pagBannerAd != null) {
                    bannerView = pagBannerAd.getBannerView();
                    if (bannerView != null) {
                        // A view can have only one parent, so the banner is detached from any
                        // earlier container. Adding it again while still attached would make
                        // addView throw IllegalStateException.
                        ViewGroup parentView = (ViewGroup) bannerView.getParent();
                        if (parentView != null) {
                            parentView.removeView(bannerView);
                        }
                        layout.addView(bannerView, params);
                        addAdView(layout);
                    }
                }
            }
        });
    }

    @Override
    public void onFinishClearCache() {
        if (loadListener != null) {
            // Drops the load callback and destroys the banner. With pagBannerAd set to null, a
            // later startShowAd adds no view.
            loadListener = null;
        }
        if (pagBannerAd != null) {
            pagBannerAd.destroy();
            pagBannerAd = null;
        }
    }

    @Override
    public double getSDKPrice() {
        // A zero or negative eCPM is reported as 0.
        return ecpm > 0 ? ecpm : 0D;
    }

    public void reportAdRevenue(PAGAdEcpmInfo ecpmInfo, double adPrice) {
        // No report is made for a null info or a price that is not positive. The negated
        // comparison also rejects NaN.
        if (ecpmInfo == null || !(adPrice > 0)) return;
        String adnName = ecpmInfo.getAdnName();
        PurchaseReporter.PurchaseData purchaseData = new PurchaseReporter.PurchaseData(adPrice, adPlatConfig.platId,
                adzConfig.adzCode, adnName);
        purchaseData.setPrecisionTypeStr(ecpmInfo.getPrecision());
        purchaseData.setRotaMessage(adzConfig.setId, adzConfig.flowGroupId, adzConfig.rotaId);
        purchaseData.setSecond_price_max(getMaxSecondPrice());
        purchaseData.setSecond_price_backup(getMaxSecondPriceBackUp());
        PurchaseReporter.getInstance().reportPangleAppPurchase(purchaseData);
        // The price is scaled by one million before formatting, so 0.0025 becomes 2500.0 before
        // ConfigParser.formatPrice is applied.
        String price = ConfigParser.formatPrice(adPrice * 1000000);
        // The advertiser price is reported only for ads served by "pangle" itself, while the union
        // price is reported for every source.
        if (TextUtils.equals(adnName, "pangle")) {
            reportAdvPrice(price, 1);
        }
        reportUnionAdvPrice(price);
    }
}
