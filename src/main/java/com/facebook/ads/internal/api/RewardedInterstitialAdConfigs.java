package com.facebook.ads.internal.api;

import com.facebook.ads.Ad;
import com.facebook.ads.FullScreenAd;

/**
 * Helper methods to obtain the load and show config builders of a {@link RewardedInterstitialAdApi}.
 */
public final class RewardedInterstitialAdConfigs {

  /**
   * Delegates straight to buildShowAdConfig_2, with no null check on ad.
   */
  public static FullScreenAd.ShowConfigBuilder buildRewardedShowConfig(final RewardedInterstitialAdApi ad) {
    return ad.buildShowAdConfig_2();
  }

  /**
   * Same delegation for the load builder through buildLoadAdConfig_2.
   */
  public static Ad.LoadConfigBuilder buildRewardedLoadConfig(final RewardedInterstitialAdApi ad) {
    return ad.buildLoadAdConfig_2();
  }
}
