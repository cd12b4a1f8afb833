/*
 * ObjectEncoder singleton whose static initializer builds field descriptors named eventType and
 * errorCode through the FieldDescriptors tagging helpers. encode checks the value with
 * TextJoiner.checkValue, then treats the second argument as an ObjectEncoderContext.
 */
package vision.util;

import app.camera.FieldDescriptors;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import strings.TextJoiner;

public final class ErrorCodeEncoder implements ObjectEncoder {

    public static final ErrorCodeEncoder INSTANCE = new ErrorCodeEncoder();

    // Field descriptors with tags 1..2, chained in declaration order.
    static {
        FieldDescriptors.tagLast(2, FieldDescriptors.tagAndNext(1, FieldDescriptor.builder("eventType"), "errorCode"));
    }

    @Override // com.google.firebase.encoders.Encoder
    public final void encode(Object obj, Object obj2) {
        TextJoiner.checkValue(obj);
        // A second argument that is not an ObjectEncoderContext throws ClassCastException here.
        ObjectEncoderContext context = (ObjectEncoderContext) obj2;
        throw null;
    }
}
