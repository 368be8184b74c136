package config;

/** Platform entry handed to a native ad adapter. */
public class AdNativePlatConfig extends AdPlatConfig {
}
