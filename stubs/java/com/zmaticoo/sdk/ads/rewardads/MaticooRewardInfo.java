// Stand-in for ZMaticoo (MaticooRewardInfo): the reward a finished rewarded video grants; no content.
package com.zmaticoo.sdk.ads.rewardads;

public class MaticooRewardInfo {
}
