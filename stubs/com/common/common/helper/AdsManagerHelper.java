// Stands in for the ad mediation layer (banner, interstitial, rewarded and draw video, offer wall,
// icon and native game ads). No ad network is here: an ad counts as loaded only after the game asked
// for it (a video or offer wall by its request, an interstitial by a first show of its game that
// found none), and shows only then, once. Results that reach the game go through engine.GameCallback.
// What it was given (banner place, removed ads, the game's own ad) is kept and answered back; calls
// that would only draw or report (the banner's y, offer wall page, tracking, icon and native game ads,
// ad reports, the first-scene start) do nothing.
package com.common.common.helper;

import android.content.res.Resources;

import java.util.HashSet;
import java.util.Set;

import engine.GameCallback;

public class AdsManagerHelper {
    private static final int BANNER_HEIGHT_DP = 50;
    private static AdsManagerHelper instance;

    private final Set<String> loadedInterstitials = new HashSet<>();
    private final Set<Integer> loadedVideos = new HashSet<>();
    private final Set<String> loadedOfferWalls = new HashSet<>();
    private int bannerPos = -1;
    private boolean interstitialShowing;
    private boolean drawVideoShown;
    private boolean removeAds;
    private boolean removeVideoAds;
    private String gameAdPackage = "";
    private String videoRewardStatus = "";

    public static synchronized AdsManagerHelper getInstance() {
        if (instance == null) {
            instance = new AdsManagerHelper();
        }
        return instance;
    }

    // ===== banner =====

    public void showBanner(int pos, boolean filterHighMemorySDK) {
        if (!removeAds) {
            bannerPos = pos;
        }
    }

    public void hideBanner() {
        bannerPos = -1;
    }

    public float getBannerSizeScale(int pos) {
        return bannerPos >= 0 && bannerPos == pos ? 1f : 0f;
    }

    public int getBannerHeight() {
        return bannerPos >= 0 ? Math.round(BANNER_HEIGHT_DP * Resources.getSystem().getDisplayMetrics().density) : 0;
    }

    public void setBannerDstY(int dstY) {
    }

    // ===== interstitial =====

    public void showInterstitial(String game, String interName, String type) {
        show(game, interName, type);
    }

    public boolean showInterstitialResult(String game, String interName, String type) {
        return show(game, interName, type);
    }

    private boolean show(String game, String interName, String type) {
        boolean shown = !removeAds && !interstitialShowing && loadedInterstitials.remove(game);
        if (shown) {
            interstitialShowing = true;
        } else if (!removeAds) {
            loadedInterstitials.add(game);
        }
        GameCallback.onInterstitialResult(shown ? 1 : 0);
        return shown;
    }

    public boolean interstitialIsReady(String game, String type) {
        return !removeAds && loadedInterstitials.contains(game);
    }

    public boolean interstitialIsShow() {
        return interstitialShowing;
    }

    public void closeInterstitial() {
        if (interstitialShowing) {
            interstitialShowing = false;
            GameCallback.onInterstitialClosed();
        }
    }

    // ===== offer wall =====

    public boolean isSupportOfferWallAds() {
        return !loadedOfferWalls.isEmpty();
    }

    public void requestOfferWallAds(String adsCode) {
        loadedOfferWalls.add(adsCode);
    }

    public boolean offWallAdsIsReady(String adsCode) {
        return loadedOfferWalls.contains(adsCode);
    }

    public void showOfferWallAdsPage(String adsCode) {
    }

    public void trackOfferWallAds(String adsCode, int type) {
    }

    // ===== rewarded video =====

    public boolean isShowVideo() {
        return !removeVideoAds;
    }

    public boolean isAllowShowVideo() {
        return !removeVideoAds;
    }

    public boolean isVideoReady() {
        return !loadedVideos.isEmpty();
    }

    public boolean isVideoReady(int flag) {
        return loadedVideos.contains(flag);
    }

    public void requestVideo(int flag) {
        loadedVideos.add(flag);
    }

    public void requestVideoAds() {
        requestVideo(0);
    }

    public void showVideo(int flag, String name) {
        play(flag);
    }

    private boolean play(int flag) {
        boolean played = !removeVideoAds && loadedVideos.remove(flag);
        videoRewardStatus = played ? "1" : "0";
        GameCallback.onVideoPlayResult(flag, played ? 1 : 0);
        return played;
    }

    /** Plays a loaded video; with none loaded, shows the game's interstitial instead if asked to. */
    public boolean playVideoStatic(boolean showInterstitial, String game) {
        if (!loadedVideos.isEmpty()) {
            return play(loadedVideos.iterator().next());
        }
        return showInterstitial && show(game, "", "0");
    }

    public void trackVideo(int type, String game) {
    }

    /** The result of the last video played: "1" rewarded, "0" not, "" none yet. */
    public String getVideoRewardStatus() {
        return videoRewardStatus;
    }

    // ===== draw video, icon and native game ads =====

    public int getDrawVideoButtonStatus() {
        return drawVideoShown ? 1 : 0;
    }

    public void showDrawVideo() {
        drawVideoShown = !removeVideoAds;
    }

    public void showIconAds() {
    }

    public void showNatGameAd(float topX, float topY, float maxWidth, float maxHeight) {
    }

    public void hideNatGameAd() {
    }

    // ===== the game's own ads =====

    public void adsGameAdStatusCallBack(String upType, String pid, String revenue) {
    }

    public void adsGameAdsApiStatic(String downPackageName, String videoMaterialId, String url) {
        gameAdPackage = downPackageName;
    }

    /** The game-ads button shows once the game has handed over an ad with a package to download. */
    public boolean isShowGameAdsBtn() {
        return !removeAds && !gameAdPackage.isEmpty();
    }

    public boolean isAdAZTestStatic() {
        return false;
    }

    // ===== removed ads =====

    public void setRemoveAds() {
        removeAds = true;
        bannerPos = -1;
        loadedInterstitials.clear();
    }

    public void setRestoreAds() {
        removeAds = false;
    }

    public int getRemoveAdsState() {
        return removeAds ? 1 : 0;
    }

    public boolean isOpenRemoveAds() {
        return removeAds;
    }

    public void setRemoveVideoAds() {
        removeVideoAds = true;
        loadedVideos.clear();
    }

    public void setRestoreVideoAds() {
        removeVideoAds = false;
    }

    public int getRemoveVideoAds() {
        return removeVideoAds ? 1 : 0;
    }

    public boolean isOpenRemoveVideosAds() {
        return removeVideoAds;
    }

    // ===== in-game start (GameBridgeHelper5, first scene loaded) =====

    public void initInGameFirstSceneLoadEnd(android.content.Context context) {
    }
}
