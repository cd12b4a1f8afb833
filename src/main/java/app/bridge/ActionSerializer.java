/*
 * Converts Action values to and from any kotlinx.serialization format as a two-element structure,
 * url as a nullable string and button through ButtonSerializer. One shared INSTANCE and one static
 * descriptor serve every call, so childSerializers, deserialize and serialize must all keep url at
 * index 0 and button at index 1. Reading records which elements it saw in a bit mask, and that
 * mask goes to the Action constructor along with the values.
 */
package app.bridge;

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

public final class ActionSerializer implements GeneratedSerializer {
    public static final ActionSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        ActionSerializer serializer = new ActionSerializer();
        INSTANCE = serializer;
        // Both elements are added as optional, so input may omit either one. The descriptor holds
        // the serializer itself, which is why INSTANCE is built before it.
        PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.web2native.Action", serializer, 2);
        pluginDescriptor.addElement("url", true);
        pluginDescriptor.addElement("button", true);
        descriptor = pluginDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // The order must match the descriptor's indices, and each serializer is wrapped so that
        // the element accepts null.
        return new KSerializer[]{
                BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE),
                BuiltinSerializersKt.getNullable(ButtonSerializer.INSTANCE)
        };
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        PluginGeneratedSerialDescriptor descriptor = ActionSerializer.descriptor;
        CompositeDecoder input = decoder.beginStructure(descriptor);
        String url = null;
        ActionButton button = null;
        // Bit 1 marks url as read and bit 2 marks button. Input with only a button gives 2, input
        // with both gives 3, and an empty object gives 0.
        int bitsRead = 0;
        boolean continueLoop = true;

        while (continueLoop) {
            // -1 means the structure has no more elements. Any index other than 0 or 1 is rejected
            // below instead of being skipped.
            int index = input.decodeElementIndex(descriptor);
            if (index == -1) {
                continueLoop = false;
            } else if (index == 0) {
                // If the url key appears again, it is decoded again, with the earlier value passed
                // in as the previous one.
                url = input.decodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, url);
                bitsRead |= 1;
            } else {
                if (index != 1) {
                    throw new UnknownFieldException(index);
                }
                button = input.decodeNullableSerializableElement(descriptor, 1, ButtonSerializer.INSTANCE, button);
                bitsRead |= 2;
            }
        }

        input.endStructure(descriptor);
        return new Action(bitsRead, url, button);
    }

    /**
     * Writes the elements deserialize reads; a null element is left out, as an absent one reads back as null.
     */
    @Override
    public final void serialize(Encoder encoder, Object value) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        // A value that is not an Action throws ClassCastException here.
        Action action = (Action) value;
        PluginGeneratedSerialDescriptor descriptor = ActionSerializer.descriptor;
        CompositeEncoder output = encoder.beginStructure(descriptor);
        // shouldEncodeElementDefault lets a format that writes defaults emit the element even when
        // it is null.
        if (output.shouldEncodeElementDefault(descriptor, 0) || action.url != null) {
            output.encodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, action.url);
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || action.button != null) {
            output.encodeNullableSerializableElement(descriptor, 1, ButtonSerializer.INSTANCE, action.button);
        }
        output.endStructure(descriptor);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
