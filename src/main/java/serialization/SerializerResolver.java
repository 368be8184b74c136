/*
 * Static forwarders to kotlinx-serialization's SerializersKt, kept in one class that cannot be
 * instantiated; the three module-based lookups unwrap the SerializerRegistry and pass its module
 * on.
 */
package serialization;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;
import kotlin.reflect.KClassifier;
import kotlin.reflect.KType;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializersKt;

import modules.SerializerRegistry;

/**
 * Serializer lookups over kotlinx-serialization (SerializersKt, 1.7.3).
 */
public final class SerializerResolver {

    private SerializerResolver() {
    }

    public static KSerializer<? extends Object> parametrizedSerializerOrNull(KClass<Object> klass, List<? extends KSerializer<Object>> serializers, Function0<? extends KClassifier> elementClassifierIfArray) {
        return SerializersKt.parametrizedSerializerOrNull(klass, serializers, elementClassifierIfArray);
    }

    /**
     * The OrNull lookups return null where no serializer is found, instead of throwing.
     */
    public static <T> KSerializer<T> serializerOrNull(KClass<T> klass) {
        return SerializersKt.serializerOrNull(klass);
    }

    public static KSerializer<Object> serializerForTypeOrNull(SerializerRegistry registry, KType type) {
        return SerializersKt.serializerOrNull(registry.getModule(), type);
    }

    /**
     * Unlike serializerForTypeOrNull, this throws a SerializationException when neither the module
     * nor the type offers a serializer.
     */
    public static KSerializer<Object> serializer(SerializerRegistry registry, KType type) {
        return SerializersKt.serializer(registry.getModule(), type);
    }

    /**
     * failOnMissingTypeArgSerializer is passed through unchanged and decides whether a type
     * argument without a serializer throws.
     */
    public static List<KSerializer<Object>> serializersForParameters(SerializerRegistry registry, List<? extends KType> typeArguments, boolean failOnMissingTypeArgSerializer) {
        return SerializersKt.serializersForParameters(registry.getModule(), typeArguments, failOnMissingTypeArgSerializer);
    }
}
