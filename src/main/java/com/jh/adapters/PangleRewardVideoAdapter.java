/*
 * Adapts the SDK's rewarded ad to VideoAdapter in waterfall or bidding mode, chosen by
 * isBidding(). startRequestAd splits the configured ids, starts the SDK, resets per-request state
 * and loads through loadListener. On success the listener keeps the ad, attaches show callbacks,
 * reads the winning eCPM info and maps the serving placement to a virtual id set. setBidPlatformId
 * or setWFPlatformId then uses the network name to decide which reports are allowed and fills
 * extraReportParameter, while revenue callbacks after a show go through reportAdRevenue. The
 * loaded ad, ecpm, jhId and mVirIds are shared by the request, load-callback and reporting paths.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.api.model.PAGAdEcpmInfo;
import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;
import com.bytedance.sdk.openadsdk.api.model.PAGRevenueInfo;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionCallback;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadCallback;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest;

import app.util.ConfigParser;

import java.util.HashMap;

public class PangleRewardVideoAdapter extends adcore.VideoAdapter {

    public static final int ADPLAT_C2S_ID = 439;
    public static final int ADPLAT_ID = 393;

    private String jhId, childPlacementId;
    /**
     * Winning revenue parsed from the load result; 0 when missing or not a number, and reset to 0
     * on each new request.
     */
    private double ecpm = 0;
    private PAGRewardedAd pagRewardedAd;
	private config.VirIds mVirIds = null;
	/**
	 * Holds the virtual-id fields sent with reports; cleared when each load starts and filled once
	 * the serving network is known.
	 */
	private volatile HashMap<String, Object> extraReportParameter = new HashMap<String, Object>();
    private PAGRewardedAdLoadCallback loadListener;

    public PangleRewardVideoAdapter(Context context, config.AdPlatConfig adPlatConfig, config.AdzConfig adzConfig, listener.AdCoreListener reportData) {
        super(context, adPlatConfig, adzConfig, reportData);
        loadListener =  new PAGRewardedAdLoadCallback() {
			@Override
			public void onError(@NonNull PAGErrorModel pagErrorModel) {
				// A result that arrives after the request timed out, or after the Activity began
				// finishing, is dropped without any notify call.
				if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
					return;
				}

				String message = "onError";
				if (pagErrorModel != null) {
					message = " onAdLoadFailed 请求失败 code:" + pagErrorModel.getErrorCode() + " msg " + pagErrorModel.getErrorMessage();
				}
				log(message);

				// In waterfall mode the request is reported here, just before the failure; in
				// bidding mode the bid-request reports were already sent when loading started.
				if(!isBidding()) {
					reportRequestAd();
				}
				notifyRequestAdFail(pagErrorModel.getErrorCode(), pagErrorModel.getErrorMessage());
			}

			@Override
			public void onAdLoaded(PAGRewardedAd pagRewardedAd) {
				if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
					return;
				}

				log(" onAdLoaded ");

				if(pagRewardedAd == null){
					log(" ad is null");
					if(!isBidding()){
						reportRequestAd();
					}
					notifyRequestAdFail(-999, "ad is null");
					return;
				}

				PangleRewardVideoAdapter.this.pagRewardedAd = pagRewardedAd;

				// Show callbacks are attached before the revenue checks below.
				PangleRewardVideoAdapter.this.pagRewardedAd.setAdInteractionCallback(new PAGRewardedAdInteractionCallback() {
					@Override
					public void onAdShowed() {
						log(" onAdShowed ");
						notifyVideoStarted();
					}

					@Override
					public void onAdClicked() {
						log(" onAdClicked");
						notifyClickAd();
					}

					@Override
					public void onAdDismissed() {
						log(" onAdDismissed");
						notifyCloseVideoAd();
					}

					@Override
					public void onUserEarnedReward(PAGRewardItem pagRewardItem) {
						log(" onUserEarnedReward");
						notifyVideoRewarded("");
						notifyVideoCompleted();
					}

					@Override
					public void onUserEarnedRewardFail(@NonNull PAGErrorModel pagErrorModel) {
						if (pagErrorModel != null) {
							log(" onUserEarnedRewardFail " + pagErrorModel.getErrorCode() + " msg " + pagErrorModel.getErrorMessage());
						}
					}

					@Override
					public void onAdShowFailed(@NonNull PAGErrorModel pagErrorModel) {
						int code = 0;
						String message = "onAdShowFailed";
						if (pagErrorModel != null) {
							code = pagErrorModel.getErrorCode();
							message = " onAdShowFailed " + pagErrorModel.getErrorCode() + " msg " + pagErrorModel.getErrorMessage();
						}
						log(message);

						notifyShowAdError(code, message);
					}

					@Override
					public void onAdReturnRevenue(PAGAdEcpmInfo pagAdEcpmInfo) {
						log(" onAdReturnRevenue " + pagAdEcpmInfo);
						if (pagAdEcpmInfo == null) {
							return;
						}

						// Missing or non-numeric revenue parses to 0.0 and is replaced by
						// getAdPrice(); for example "0.002" is reported as 0.002, while "" falls
						// back to the ad price.
						double revenue = ConfigParser.parseDouble(pagAdEcpmInfo.getRevenue(), 0.0);

						reportAdRevenue(pagAdEcpmInfo, !(revenue > 0) ? getAdPrice().doubleValue() : revenue);
					}
				});

				// Missing revenue info or winning eCPM info fails the load, because both the price
				// and the serving network come from it.
				PAGRevenueInfo revenueInfo = PangleRewardVideoAdapter.this.pagRewardedAd.getPAGRevenueInfo();
				if(revenueInfo == null){
					log(" revenueInfo is null");
					if(!isBidding()){
						reportRequestAd();
					}
					notifyRequestAdFail(-999, "revenueInfo is null");
					return;
				}

				PAGAdEcpmInfo ecpmInfo = revenueInfo.getWinEcpm();
				if(ecpmInfo == null){
					log(" ecpmInfo is null");
					if(!isBidding()){
						reportRequestAd();
					}
					notifyRequestAdFail(-999, "ecpmInfo is null");
					return;
				}

				log(" onAdLoaded adSourceName " + ecpmInfo.getAdnName() + " adSourceId " + ecpmInfo.getPlacement() + " ecpm " + ecpmInfo.getRevenue() + " isBiddingNetwork " + ecpmInfo.getBiddingType() + " jhID " + ecpmInfo.getAdUnit());
				log(" onAdLoaded getCpm " + ecpmInfo.getCpm() + " getCurrency " + ecpmInfo.getCurrency() + " getAdFormat " + ecpmInfo.getAdFormat() + " getPrecision " + ecpmInfo.getPrecision() );

				// The serving placement and the requested id together select the virtual id set
				// used for reports; mVirIds may be null, and both platform setters handle that
				// case.
				childPlacementId = ecpmInfo.getPlacement();
				mVirIds = admanager.VirIdsManager.getInstance().getPangleVirIdsByUnionId(childPlacementId, jhId);

				ecpm = ConfigParser.parseDouble(ecpmInfo.getRevenue(), 0.0);

				// In bidding mode the parsed eCPM is passed on as the bid price; a waterfall
				// success carries no price.
				if (isBidding()) {
					setBidPlatformId(ecpmInfo.getAdnName());
					notifyRequestAdSuccess(ecpm);
					reportUnionBidRequestSuccess(ecpm);
				} else {
					setWFPlatformId(ecpmInfo.getAdnName());
					notifyRequestAdSuccess();
				}
			}
		};
    }

	private void log(String msg) {
		admanager.LogUtil.LogDByDebug((isBidding() ? (adPlatConfig.platId + "------PangleJH C2S Video ") : (adPlatConfig.platId + "------PangleJH Video ")) + msg);
	}

	/**
	 * For network "pangle", data reporting is on, and with a virtual id set bidding reporting
	 * follows mVirIds.bidding == 1. For any other network, data reporting is off, and bidding
	 * reporting is off when no set exists or else follows mVirIds.bidding. Report parameters are
	 * added only when a set exists.
	 */
	private void setBidPlatformId(String mediationName) {
		if (TextUtils.equals(mediationName, "pangle")) {
			if(mVirIds == null){
				canReportData = true;
			}else{
				canReportData = true;
				canReportBidding = mVirIds.bidding == 1;
				extraReportParameter.put("platformId", mVirIds.platformId);
				extraReportParameter.put("adzPlat", mVirIds.adzPlat);
				extraReportParameter.put("adIdVals", mVirIds.virId);
				extraReportParameter.put("isSubPlat", getMediationType());
				extraReportParameter.put("pPlatId", adPlatConfig.platId);
			}

		}else {
			canReportData = false;
			if (mVirIds == null) {
				canReportBidding = false;
				return;
			}
			canReportBidding = mVirIds.bidding == 1;
			extraReportParameter.put("platformId", mVirIds.platformId);
			extraReportParameter.put("adzPlat", mVirIds.adzPlat);
			extraReportParameter.put("adIdVals", mVirIds.virId);
			extraReportParameter.put("isSubPlat", getMediationType());
			extraReportParameter.put("pPlatId", adPlatConfig.platId);
		}
	}
	
	/**
	 * The request is reported only when the serving network is "pangle", with virtual-id
	 * parameters when a mapping exists; any other network turns off data reporting and skips the
	 * request report.
	 */
	private void setWFPlatformId(String mediationName) {
		if (TextUtils.equals(mediationName, "pangle")) {
			if(mVirIds == null){
				canReportData = true;
				reportRequestAd();
			}else{
				canReportData = true;
				extraReportParameter.put("platformId", mVirIds.platformId);
				extraReportParameter.put("adzPlat", mVirIds.adzPlat);
				extraReportParameter.put("adIdVals", mVirIds.virId);
				extraReportParameter.put("isSubPlat", getMediationType());
				extraReportParameter.put("pPlatId", adPlatConfig.platId);
				reportRequestAd();
			}

		}else {
			canReportData = false;
		}
	}

	@Override
	public HashMap<String, Object> getExtraReportParameter() {
		return extraReportParameter;
	}

	@Override
	public double getSDKPrice() {
		// Never negative: a zero or negative ecpm gives 0.
		return ecpm > 0 ? ecpm : 0;
	}

	@Override
	public boolean isLoaded() {
		return pagRewardedAd == null ? false : pagRewardedAd.isReady();
	}

	// 是否能发起缓存请求
	@Override
	public boolean isCacheRequest() {
		return false;
	}

	@Override
	public void onFinishClearCache() {
		log("onFinishClearCache");
		if (pagRewardedAd != null) {
			pagRewardedAd = null;
		}
	}

	@Override
	public boolean startRequestAd() {
		log(" 广告开始");
		// adIdVals is read as "appId,placementId"; fewer than two parts, or an empty part, rejects
		// the request before init.
		String[] ids = adPlatConfig.adIdVals.split(",");
		if (ids.length < 2) {
			return false;
		}

		String appId = ids[0];
		String pid = ids[1];

		log("appkey : " + appId);
		log("pid : " + pid);

		if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(pid)) {
			return false;
		}

		if (ctx == null || ((Activity) ctx).isFinishing()) {
			return false;
		}


		adcore.PangleInitManager.getInstance().initSDK(ctx, appId, new SdkInitManager.InitListener() {
			@Override
			public void onInitSucceed(Object o) {
				log("start load");
				// Per-request state is reset only after init succeeds, just before loading, so a
				// failed init leaves the earlier values in place.
				extraReportParameter.clear();
				ecpm = 0;
				jhId = pid;
				mVirIds = null;

				PAGRewardedRequest request = new PAGRewardedRequest(ctx);
				// The load starts before the request reports are sent; its result arrives later
				// through loadListener.
				PAGRewardedAd.loadAd(pid, request, loadListener);

				if(isBidding()){
					reportChildBidRequest();
					reportUnionBidRequest();
				}else{
					reportUnionRequest();
				}

				setRotaRequestTime();
			}

			@Override
			public void onInitFail(Object o) {
				notifyRequestAdFail(-999, "init fail");
			}
		});

		// True only means the request was started. The result comes through loadListener, or as a
		// load failure when init fails.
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
				// Readiness is checked again on the UI thread; an ad that is not ready is skipped
				// with no show error sent.
				if (pagRewardedAd != null && pagRewardedAd.isReady()) {
					log(" showVideo ");
					pagRewardedAd.show((Activity) ctx);
				}
			}
		});
	}

	@Override
	public int getMediationType() {
		return 581;
	}

	/**
	 * Only positive revenue with eCPM info is reported. The raw value goes to the revenue manager,
	 * and a copy scaled by 1,000,000 is formatted as a price; for example 0.0025 becomes 2500
	 * before formatting. The per-ad price report is sent only for network "pangle", while the
	 * union price report is sent for every network.
	 */
	public void reportAdRevenue(PAGAdEcpmInfo ecpmInfo, double revenueSum) {
		if (ecpmInfo != null && revenueSum > 0) {
			String adnName = ecpmInfo.getAdnName();
			// Pangle广告收益上报
			admanager.RevenueReportManager.RevenueData data = new admanager.RevenueReportManager.RevenueData(
					revenueSum, adPlatConfig.platId, adzConfig.adzCode, adnName);
			data.setPrecisionTypeStr(ecpmInfo.getPrecision());
			data.setRotaMessage(adzConfig.setId, adzConfig.flowGroupId, adzConfig.rotaId);
			data.setSecond_price_max(getMaxSecondPrice());
			data.setSecond_price_backup(getMaxSecondPriceBackUp());
			admanager.RevenueReportManager.getInstance().reportPangleAppPurchase(data);
			String finalSum = ConfigParser.formatPrice(revenueSum * 1000000);
			if (TextUtils.equals(adnName, "pangle")) {
				reportAdvPrice(finalSum, 1);
			}
			reportUnionAdvPrice(finalSum);
		}
	}

}
