package app.camera;

import com.google.firebase.encoders.FieldDescriptor;
import java.lang.annotation.Annotation;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Builds encoder field descriptors that carry their field number as a Tag property.
 */
public final class FieldDescriptors {
    private FieldDescriptors() {
    }

    /**
     * RUNTIME retention lets the property be read back by reflection.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Tag {
        int value();
    }

    // Finishes the field with this tag and starts the builder of the next field.
    public static FieldDescriptor.Builder tagAndNext(int tag, FieldDescriptor.Builder builder, String nextName) {
        // The descriptor built here is not returned. Use tagLast when the finished descriptor is
        // needed.
        tagLast(tag, builder);
        return FieldDescriptor.builder(nextName);
    }

    public static FieldDescriptor tagLast(int tag, FieldDescriptor.Builder builder) {
        return builder.withProperty(new TagValue(tag)).build();
    }

    // An instance of Tag, equal and hashed as the Annotation contract asks.
    static final class TagValue implements Tag {
        final int tag;

        TagValue(int tag) {
            this.tag = tag;
        }

        @Override
        public int value() {
            return tag;
        }

        @Override
        public Class<? extends Annotation> annotationType() {
            return Tag.class;
        }

        @Override
        public boolean equals(Object other) {
            // It equals any Tag with the same value, whatever class implements it.
            return other instanceof Tag && ((Tag) other).value() == tag;
        }

        @Override
        public int hashCode() {
            // This follows the Annotation rule for the member "value": 127 times the name's hash,
            // XOR the value's hash. An int's hash is itself.
            return (127 * "value".hashCode()) ^ tag;
        }

        @Override
        public String toString() {
            return "@" + Tag.class.getName() + "(value=" + tag + ")";
        }
    }
}
