// Stand-in for ZMaticoo (InitCallback): the init result callback; failure only through MaticooAds.failWith.
package com.maticoo.sdk;

import com.zmaticoo.sdk.flow.model.ComponentError;

public interface InitCallback {

    void onSuccess();

    void onError(ComponentError error);
}
