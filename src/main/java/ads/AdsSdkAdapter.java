/*
 * Abstract contract an ad SDK implements so the app can learn its platform ids and start it.
 */
package ads;

import android.app.Application;

/** One ad SDK's entry point: the platform ids it serves and its init at app start. */
public abstract class AdsSdkAdapter {

    public abstract int[] getPLAT_IDS();

    public abstract void initAdsSdk(Application application, String initData);
}
