// Stand-in for ZMaticoo (MaticooIds): the ids an ad event carries; no content.
package com.zmaticoo.sdk.base.common;

public class MaticooIds {
}
