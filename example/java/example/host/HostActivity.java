/*
 * Plain Activity that hands its lifecycle and input to the ActivityProxy singleton. onCreate
 * attaches this Activity and its saved state before asking the proxy to create its lifecycle
 * calls, so attach must come first. The key and back handlers pass the default Activity behaviour
 * as a fallback lambda.
 */
package example.host;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import app.activity.proxy.ActivityProxy;

/** The example host's game Activity: attaches itself to ActivityProxy and hands its lifecycle on to the game. */
public class HostActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityProxy.attach(this, savedInstanceState);
        ActivityProxy.getInstance().createLifecycleCalls();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The completion does nothing and returns null.
        ActivityProxy.getInstance().dispatchPause(() -> null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The lambda returns super's result, so the proxy can fall back on the default key
        // handling and its boolean.
        return ActivityProxy.getInstance().dispatchKeyDown(keyCode, event, () -> super.onKeyDown(keyCode, event));
    }

    @Override
    public void onBackPressed() {
        ActivityProxy.getInstance().dispatchBackPressed(() -> {
            super.onBackPressed();
            return null;
        });
    }
}
