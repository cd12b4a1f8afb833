/*
 * Reads and writes NoInternetData as a three-element structure: bgColor as a nullable string, then
 * pages and actionButtons through the list serializers held in NoInternetData.childSerializers.
 * One static INSTANCE and descriptor serve every call, so indices 0, 1 and 2 must line up across
 * the descriptor, that shared array, deserialize and serialize. Decoding collects values plus a
 * bit mask of the elements it saw, and the NoInternetData constructor uses that mask to null out
 * any element that was absent.
 */
package app.bridge;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class NoInternetDataSerializer implements GeneratedSerializer {
    public static final NoInternetDataSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        NoInternetDataSerializer serializer = new NoInternetDataSerializer();
        INSTANCE = serializer;
        // All three elements are optional, so input may leave any of them out. INSTANCE exists
        // first because the descriptor holds a reference to it.
        PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.web2native.NoInternetData", serializer, 3);
        pluginDescriptor.addElement("bgColor", true);
        pluginDescriptor.addElement("pages", true);
        pluginDescriptor.addElement("actionButtons", true);
        descriptor = pluginDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Slot 0 of the shared array is null, so bgColor is given StringSerializer here instead.
        KSerializer<?>[] serializers = NoInternetData.childSerializers;
        return new KSerializer[]{
                BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE),
                BuiltinSerializersKt.getNullable(serializers[1]),
                BuiltinSerializersKt.getNullable(serializers[2])
        };
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        PluginGeneratedSerialDescriptor descriptor = NoInternetDataSerializer.descriptor;
        CompositeDecoder input = decoder.beginStructure(descriptor);
        KSerializer<Object>[] serializers = NoInternetData.childSerializers;

        String bgColor = null;
        List pages = null;
        List actions = null;
        // Bits 1, 2 and 4 mark bgColor, pages and actionButtons as read. Input holding only pages
        // and actionButtons gives 6.
        int bitsRead = 0;
        boolean continueLoop = true;

        while (continueLoop) {
            // -1 ends the loop once the input has no more elements.
            int index = input.decodeElementIndex(descriptor);
            if (index == -1) {
                continueLoop = false;
            } else if (index == 0) {
                bgColor = input.decodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, bgColor);
                bitsRead |= 1;
            } else if (index == 1) {
                // If the pages key appears again, it is decoded again, with the earlier list
                // passed in as the previous value.
                pages = (List) input.decodeNullableSerializableElement(descriptor, 1, serializers[1], pages);
                bitsRead |= 2;
            } else {
                if (index != 2) {
                    // Any index past 2 is rejected instead of skipped.
                    throw new UnknownFieldException(index);
                }
                actions = (List) input.decodeNullableSerializableElement(descriptor, 2, serializers[2], actions);
                bitsRead |= 4;
            }
        }

        input.endStructure(descriptor);
        // Each local starts as null, so an element present with a null value and an absent element
        // both end up null.
        return new NoInternetData(bitsRead, bgColor, pages, actions);
    }

    /**
     * Writes the elements deserialize reads; a null element is left out, as an absent one reads back as null.
     */
    @Override
    public final void serialize(Encoder encoder, Object value) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        // A value that is not NoInternetData throws ClassCastException here.
        NoInternetData data = (NoInternetData) value;
        PluginGeneratedSerialDescriptor descriptor = NoInternetDataSerializer.descriptor;
        CompositeEncoder output = encoder.beginStructure(descriptor);
        KSerializer<Object>[] serializers = NoInternetData.childSerializers;
        // Each element is written when it is non-null, and always written when the format asks for
        // default values.
        if (output.shouldEncodeElementDefault(descriptor, 0) || data.bgColor != null) {
            output.encodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, data.bgColor);
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || data.pages != null) {
            output.encodeNullableSerializableElement(descriptor, 1, serializers[1], data.pages);
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || data.actionButtons != null) {
            output.encodeNullableSerializableElement(descriptor, 2, serializers[2], data.actionButtons);
        }
        output.endStructure(descriptor);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
