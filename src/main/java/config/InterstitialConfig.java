package config;

/** Platform entry handed to an interstitial adapter; the adapter reads it as its adPlatConfig. */
public class InterstitialConfig extends AdPlatConfig {
}
