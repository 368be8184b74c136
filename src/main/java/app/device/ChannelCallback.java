/*
 * Declares a single callback that receives an integer locale once a channel-related step
 * completes.
 */
package app.device;

/**
 * 渠道相关回调
 */
public interface ChannelCallback {

    void  onComplete    (int locale);
}
