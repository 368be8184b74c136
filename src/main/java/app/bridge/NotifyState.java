/*
 * Passed to a GameAct through setNotifyState and kept in its notifyState field.
 */
package app.bridge;

import android.view.View;

/**
 * Lets a GameAct set the host Activity's content view and signal readiness.
 */
public interface NotifyState {

    void setContentViewId(int layoutResID);

    void setContentView(View view);

    void onReady();
}
