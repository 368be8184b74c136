/*
 * Provides static entry points for finding kotlinx.serialization serializers. Each one passes its
 * arguments unchanged to a single SerializerResolver method and returns that method's result.
 */
package serialization;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;
import kotlin.reflect.KClassifier;
import kotlin.reflect.KType;

import kotlinx.serialization.InternalSerializationApi;
import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SerializerLookup {

    /**
     * classifierProvider is passed through as a Function0, so the resolver decides whether to call
     * it.
     */
    @Nullable
    public static final KSerializer<? extends Object> findSerializer(@NotNull KClass<Object> klass, @NotNull List<? extends KSerializer<Object>> typeArgumentsSerializers, @NotNull Function0<? extends KClassifier> classifierProvider) {
        return SerializerResolver.parametrizedSerializerOrNull(klass, typeArgumentsSerializers, classifierProvider);
    }

    @Nullable
    @InternalSerializationApi
    public static final <T> KSerializer<T> serializerOrNull(@NotNull KClass<T> klass) {
        return SerializerResolver.serializerOrNull(klass);
    }

    /**
     * Nullable variant of serializerFor, for the same registry and type.
     */
    @Nullable
    public static final KSerializer<Object> findSerializerOrNull(@NotNull modules.SerializerRegistry registry, @NotNull KType type) {
        return SerializerResolver.serializerForTypeOrNull(registry, type);
    }

    /**
     * Declared NotNull, unlike findSerializerOrNull, for the same registry and type.
     */
    @NotNull
    public static final KSerializer<Object> serializerFor(@NotNull modules.SerializerRegistry registry, @NotNull KType type) {
        return SerializerResolver.serializer(registry, type);
    }

    /**
     * failOnNull is passed on unchanged. The list result is declared nullable.
     */
    @Nullable
    public static final List<KSerializer<Object>> typeArgumentSerializers(@NotNull modules.SerializerRegistry registry, @NotNull List<? extends KType> typeParams, boolean failOnNull) {
        return SerializerResolver.serializersForParameters(registry, typeParams, failOnNull);
    }
}
