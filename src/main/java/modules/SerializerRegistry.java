/*
 * Carries one SerializersModule, fixed at construction, so SerializerResolver's module-based
 * lookups take it as a single argument.
 */
package modules;

import kotlinx.serialization.modules.SerializersModule;

/**
 * Holds the SerializersModule that serializer lookups resolve against.
 */
public final class SerializerRegistry {
    private final SerializersModule module;

    public SerializerRegistry(SerializersModule module) {
        this.module = module;
    }

    public SerializersModule getModule() {
        return module;
    }
}
