// Stand-in for Mintegral BidListennning: the result of a bid.
package com.mbridge.msdk.mbbid.out;

public interface BidListennning {

    void onFailed(String msg);

    void onSuccessed(BidResponsed bidResponsed);
}
