package config;

/** Platform entry handed to a video adapter; the adapter reads it as its adPlatConfig. */
public class VideoConfig extends AdPlatConfig {
}
