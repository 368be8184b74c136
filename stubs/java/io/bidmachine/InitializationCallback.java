// Stand-in for BidMachine InitializationCallback: told when init has finished.
package io.bidmachine;

public interface InitializationCallback {

    void onInitialized();
}
