/*
 * ObjectEncoder singleton whose static initializer builds three field descriptors, logEventKey,
 * eventCount and inferenceDurationStats, through nested FieldDescriptors tagging calls. encode
 * checks the value with TextJoiner.checkValue, then treats the second argument as an
 * ObjectEncoderContext.
 */
package vision.util;

import app.camera.FieldDescriptors;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import strings.TextJoiner;

public final class InferenceStatsEncoder implements ObjectEncoder {

    public static final InferenceStatsEncoder INSTANCE = new InferenceStatsEncoder();

    // Field descriptors with tags 1..3, chained in declaration order.
    static {
        // The builder for logEventKey sits innermost, so the calls pair tags 1, 2 and 3 with the
        // three names from the inside out.
        FieldDescriptors.tagLast(3,
                FieldDescriptors.tagAndNext(2, FieldDescriptors.tagAndNext(1, FieldDescriptor.builder("logEventKey"), "eventCount"), "inferenceDurationStats"));
    }

    @Override // com.google.firebase.encoders.Encoder
    public final void encode(Object obj, Object obj2) {
        TextJoiner.checkValue(obj);
        ObjectEncoderContext context = (ObjectEncoderContext) obj2;
        throw null;
    }
}
