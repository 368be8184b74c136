// Stand-in for Vungle (MediaView): the view the ad's media is drawn in; an empty RelativeLayout here.
package com.vungle.ads.internal.ui.view;

import android.content.Context;
import android.widget.RelativeLayout;

public class MediaView extends RelativeLayout {

    public MediaView(Context context) {
        super(context);
    }
}
