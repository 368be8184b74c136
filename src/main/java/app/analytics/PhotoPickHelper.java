/*
 * Static pass-through to the PhotoPickProvider from ModuleInitializer, used to pick a photo from
 * the camera or the album and to register or unregister the pick launcher of an activity. The
 * provider is looked up on first use and cached. A null result is not cached, so the lookup
 * repeats on each call until a provider is found. Until then every call does nothing.
 */
package app.analytics;

import android.app.Activity;

import com.common.route.photopick.PhotoPickCallBack;
import com.common.route.photopick.PhotoPickProvider;

import app.route.ModuleInitializer;

public class PhotoPickHelper {

    private static PhotoPickProvider pickProvider;

    private static PhotoPickProvider getProvider(){
        if(pickProvider==null){
            pickProvider= ModuleInitializer.getInstance().getProvider(PhotoPickProvider.class);
        }
        return pickProvider;
    }

    public static void pickFromCamera(Activity activity, PhotoPickCallBack callBack){
        if(getProvider()!=null){
            // The caller's callback goes straight to the provider; this class never invokes it
            // itself.
            pickProvider.pickPicFromCamera(activity,true,callBack);
        }
    }

    public static void pickFromAlbum(Activity activity,PhotoPickCallBack callBack){
        if(getProvider()!=null){
            pickProvider.pickPicFromAlbum(activity,true,callBack);
        }
    }

    public static void unregisterLauncher(Activity activity){
        if(getProvider()!=null){
            pickProvider.unregisterPickLauncher(activity);
        }
    }

    public static void registerLauncher(Activity activity){
        if(getProvider()!=null){
            pickProvider.registerPickLauncher(activity);
        }
    }
}
