package config;

/** Platform entry handed to a native game ad adapter. */
public class AdConfigParams extends AdPlatConfig {
}
