/*
 * Example game driven by its framework base through Completion callbacks. Each lifecycle override
 * adds its name to the static calls list, which ExampleRun prints. It then calls next.run() so the
 * dispatch goes on.
 */
package example.host;

import android.os.Bundle;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.activity.proxy.ActivityProxy;
import app.bridge.Completion;

/** The example game: ActivityProxy loads it as <package>.GameAct; it shows a text and notes what reached it. */
public class GameAct extends app.game.GameAct {

    /**
     * Static and public so ExampleRun can read it without holding a game instance.
     */
    public static final List<String> calls = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState, Completion<Object> next) {
        // A non-null Bundle means the Activity is being recreated from saved state, so that case
        // is recorded separately.
        calls.add(savedInstanceState == null ? "onCreate" : "onCreate(saved)");
        // The TextView is built on the Activity that ActivityProxy currently holds, so
        // HostActivity must have attached before onCreate reaches here.
        TextView view = new TextView(ActivityProxy.getInstance().getActivity());
        view.setText("game");
        notifyState.setContentView(view);
        next.run();
    }

    @Override
    public void onStart(Completion<Object> next) {
        calls.add("onStart");
        next.run();
    }

    @Override
    public void onResume(Completion<Object> next) {
        calls.add("onResume");
        next.run();
    }

    @Override
    public void onPause(Completion<Object> next) {
        calls.add("onPause");
        next.run();
    }
}
