/*
 * Starts rendering a model in a context and reports the start, the finish with a code, or an error
 * with a code and message to the listener.
 */
package app.ad.render;

import android.content.Context;

import com.bykv.vk.openvk.sg.sg.sg.qvw.qvw;

public interface RenderBridge {
    void initRender(Context context, qvw view, RenderListener listener);

    public interface RenderListener {
        void onRenderError(qvw model, int errorCode, String errorMsg);

        void onRenderFinish(qvw model, int code);

        void onRenderStart(qvw model, int duration);
    }
}
