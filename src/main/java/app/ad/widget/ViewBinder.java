/*
 * Attaches an AdViewHolder to a View that the caller supplies.
 */
package app.ad.widget;

import android.view.View;

public interface ViewBinder {
    void bindView(AdViewHolder adViewHolder, View view);
}
