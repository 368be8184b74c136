package app.module;

import android.app.Application;

/**
 * Registers the project's own modules in the provider registry.
 */
public class ModuleLoader {

    public static void load(Application application) {
        // The project's own providers are registered here, through app.route.ModuleInitializer.getInstance().register(...).
    }
}
