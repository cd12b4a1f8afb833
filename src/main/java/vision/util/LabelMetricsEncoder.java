/*
 * ObjectEncoder singleton whose static initializer builds four field descriptors through nested
 * FieldDescriptors tagging calls: category, classificationConfidence, trackingId and labelCount.
 * encode checks the value with TextJoiner.checkValue, then treats the second argument as an
 * ObjectEncoderContext.
 */
package vision.util;

import app.camera.FieldDescriptors;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import strings.TextJoiner;

public final class LabelMetricsEncoder implements ObjectEncoder {

    public static final LabelMetricsEncoder INSTANCE = new LabelMetricsEncoder();

    // Field descriptors with tags 1..4, chained in declaration order.
    static {
        // The builder for category is innermost; each enclosing call adds the next tag, up to 4
        // for labelCount.
        FieldDescriptors.tagLast(4,
                FieldDescriptors.tagAndNext(3,
                FieldDescriptors.tagAndNext(2, FieldDescriptors.tagAndNext(1, FieldDescriptor.builder("category"), "classificationConfidence"), "trackingId"),
                "labelCount"));
    }

    @Override // com.google.firebase.encoders.Encoder
    public final void encode(Object obj, Object obj2) {
        TextJoiner.checkValue(obj);
        ObjectEncoderContext context = (ObjectEncoderContext) obj2;
        throw null;
    }
}
