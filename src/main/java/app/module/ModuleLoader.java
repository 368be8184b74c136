/*
 * Adds the project's own providers to the ModuleInitializer registry. Each call to load registers
 * one more GoogleGameServiceDelegate, and getProvider hands back the one registered first.
 */
package app.module;

import android.app.Application;

import com.common.route.other.GoogleGameServiceProvider;

import app.route.ModuleInitializer;
import gameservice.GoogleGameServiceDelegate;

/**
 * Registers the project's own modules in the provider registry.
 */
public class ModuleLoader {

    public static void load(Application application) {
        // The project's own providers are registered here, through app.route.ModuleInitializer.getInstance().register(...).
        ModuleInitializer.getInstance().register(GoogleGameServiceProvider.class, new GoogleGameServiceDelegate());
    }
}
