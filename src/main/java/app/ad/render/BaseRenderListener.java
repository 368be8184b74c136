/*
 * Gives RenderListener an empty onRenderStart, so subclasses implement only error and finish.
 */
package app.ad.render;

import com.bykv.vk.openvk.sg.sg.sg.qvw.qvw;

public abstract class BaseRenderListener implements RenderBridge.RenderListener {
    @Override
    public void onRenderStart(qvw adModel, int errorCode) {
    }
}
