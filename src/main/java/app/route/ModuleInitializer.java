/*
 * Keeps one process-wide map from an interface class to the providers registered for it, in
 * registration order. Modules fill it through register, and callers read it through getProvider
 * for the earliest entry or getProviders for all of them. getInstance creates the registry lazily,
 * and init only forces that creation early.
 */
package app.route;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The provider registry: modules register their providers by interface, callers look them up.
 */
public class ModuleInitializer {

    /**
     * Volatile so that the double-checked lock in getInstance never hands out a half-built
     * registry to another thread.
     */
    private static volatile ModuleInitializer instance;

    private final Map<Class<?>, List<Object>> providers = new ConcurrentHashMap<>();

    private ModuleInitializer() {
    }

    public static ModuleInitializer getInstance() {
        if (instance == null) {
            synchronized (ModuleInitializer.class) {
                if (instance == null) {
                    instance = new ModuleInitializer();
                }
            }
        }
        return instance;
    }

    /** Creates the registry. */
    public static void init() {
        getInstance();
    }

    /** Registers a provider of the given interface. */
    public <T> void register(Class<T> type, T provider) {
        // Duplicates are kept side by side. The copy-on-write list lets getProviders iterate while
        // another thread adds, without a ConcurrentModificationException.
        providers.computeIfAbsent(type, k -> new CopyOnWriteArrayList<>()).add(provider);
    }

    /** The first provider registered for the interface, or null. */
    public <T> T getProvider(Class<T> type) {
        List<Object> list = providers.get(type);
        if (list == null || list.isEmpty()) {
            return null;
        }
        // The cast matches the generic register signature, so the type check only fails if the
        // provider came in through raw types.
        return type.cast(list.get(0));
    }

    /** All providers registered for the interface (empty when none). */
    public <T> List<T> getProviders(Class<T> type) {
        // A fresh list each call, so editing the result never changes the registry.
        List<T> result = new ArrayList<>();
        List<Object> list = providers.get(type);
        if (list != null) {
            for (Object provider : list) {
                result.add(type.cast(provider));
            }
        }
        return result;
    }
}
