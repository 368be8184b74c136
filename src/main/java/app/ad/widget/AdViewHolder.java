/*
 * View-side holder for an ad of type T. It binds data through a weak Context reference, shows the
 * ad or a placeholder drawable, toggles visibility, and releases resources when the ad is done.
 */
package app.ad.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.lang.ref.WeakReference;

import app.view.ViewContract;

public interface AdViewHolder<T> extends ViewContract {
    void bindData(T data, WeakReference<Context> contextRef, boolean autoPlay);

    View getView();

    void show();

    void showPlaceholder(Drawable placeholderDrawable);

    void release();

    void setVisible(boolean visible);
}
