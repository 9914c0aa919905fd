package com.facebook.ads.internal.api;

import com.facebook.ads.Ad;
import com.facebook.ads.FullScreenAd;

/**
 * Helper methods to obtain the load and show config builders of a {@link RewardedInterstitialAdApi}.
 */
public final class RewardedInterstitialAdConfigs {

  /**
   * Delegates straight to buildShowAdConfig, with no null check on ad.
   */
  public static FullScreenAd.ShowConfigBuilder buildRewardedShowConfig(final RewardedInterstitialAdApi ad) {
    return ad.buildShowAdConfig();
  }

  /**
   * Same delegation for the load builder through buildLoadAdConfig.
   */
  public static Ad.LoadConfigBuilder buildRewardedLoadConfig(final RewardedInterstitialAdApi ad) {
    return ad.buildLoadAdConfig();
  }
}
