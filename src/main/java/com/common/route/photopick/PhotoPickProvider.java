/*
 * Contract for picking a photo from the camera or the album for an activity, reporting through
 * PhotoPickCallBack, with pick launchers registered and removed per activity.
 */
package com.common.route.photopick;

import android.app.Activity;

/**
 * Photo picker service, registered in app.route.ModuleInitializer by its module.
 */
public interface PhotoPickProvider {

    void pickPicFromCamera(Activity activity, boolean option, PhotoPickCallBack callBack);

    void pickPicFromAlbum(Activity activity, boolean option, PhotoPickCallBack callBack);

    void unregisterPickLauncher(Activity activity);

    void registerPickLauncher(Activity activity);
}
