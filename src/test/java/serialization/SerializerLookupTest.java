/*
 * Tests SerializerLookup against a SerializerRegistry built on an empty kotlinx serializers
 * module, so only built-in serializers can be found. Built-in types such as String and List<Int>
 * resolve, both from a KType and from a class plus argument serializers. A class with no
 * serializer gives null from the OrNull lookups and a SerializationException from serializerFor.
 */
package serialization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.reflect.KType;
import kotlin.reflect.KTypeProjection;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.modules.SerializersModuleKt;
import modules.SerializerRegistry;

public class SerializerLookupTest {
    /**
     * Has no serializer: it is not annotated and the empty module registers nothing.
     */
    static class Plain {
    }

    private final SerializerRegistry registry = new SerializerRegistry(SerializersModuleKt.getEmptySerializersModule());
    private final KType intType = Reflection.typeOf(Integer.class);
    /**
     * Builds the Kotlin type List<Int> from Java with an invariant Int argument.
     */
    private final KType listOfInt = Reflection.typeOf(List.class, KTypeProjection.invariant(intType));

    @Test
    public void findsSerializersOfBuiltInTypes() {
        assertEquals("kotlin.String", SerializerLookup.serializerFor(registry, Reflection.typeOf(String.class)).getDescriptor().getSerialName());
        KSerializer<Object> list = SerializerLookup.findSerializerOrNull(registry, listOfInt);
        // Element descriptor 0 of the list serializer is that of its Int elements.
        assertEquals("kotlin.Int", list.getDescriptor().getElementDescriptor(0).getSerialName());
        assertEquals("kotlin.String", SerializerLookup.serializerOrNull(Reflection.getOrCreateKotlinClass(String.class)).getDescriptor().getSerialName());

        List<KSerializer<Object>> args = SerializerLookup.typeArgumentSerializers(registry, Collections.singletonList(intType), true);
        @SuppressWarnings("unchecked")
        KClass<Object> listClass = (KClass<Object>) (KClass<?>) Reflection.getOrCreateKotlinClass(List.class);
        // Building the serializer from List's class and the Int argument serializer gives the same
        // descriptor as the lookup by type.
        KSerializer<?> built = SerializerLookup.findSerializer(listClass, args, () -> null);
        assertEquals(list.getDescriptor(), built.getDescriptor());
    }

    @Test
    public void classWithoutSerializerIsNotFound() {
        KType plain = Reflection.typeOf(Plain.class);
        assertNull(SerializerLookup.serializerOrNull(Reflection.getOrCreateKotlinClass(Plain.class)));
        assertNull(SerializerLookup.findSerializerOrNull(registry, plain));
        // The argument lookup gives null as a whole when one argument has no serializer.
        assertNull(SerializerLookup.typeArgumentSerializers(registry, Collections.singletonList(plain), false));
        // serializerFor throws where the OrNull variants return null.
        assertThrows(SerializationException.class, () -> SerializerLookup.serializerFor(registry, plain));
    }
}
