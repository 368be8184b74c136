package listener;

/** The host side of an interstitial adapter: receives the results its base hands on. */
public interface InterstitialListener extends AdLoadContext {
}
