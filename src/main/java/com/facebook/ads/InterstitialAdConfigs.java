package com.facebook.ads;

import com.facebook.ads.internal.bench.Benchmark;

/**
 * Helper methods to access the {@link com.facebook.ads.InterstitialAd} load config builder.
 */
public final class InterstitialAdConfigs {

  /**
   * Passes bid unchanged to withBid, with no null or empty check, and returns the result typed
   * as Ad.LoadConfigBuilder.
   */
  public static Ad.LoadConfigBuilder attachBidToLoadConfig(
      final InterstitialAd.InterstitialAdLoadConfigBuilder loadConfigBuilder,
      final String bid) {
    return loadConfigBuilder.withBid(bid);
  }

  @Benchmark(failAtMillis = 5, warnAtMillis = 1)
  public static Ad.LoadAdConfig buildInterstitialLoadConfig(
      final InterstitialAd.InterstitialAdLoadConfigBuilder loadConfigBuilder) {
    return loadConfigBuilder.build();
  }
}
