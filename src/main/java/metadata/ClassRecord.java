/*
 * Pairs a class reference with its metadata bytes; the array is stored as passed, not copied.
 */
package metadata;

import names.ClassRef;

/**
 * The metadata of one class.
 */
public final class ClassRecord {

    public final ClassRef classId;
    public final byte[] data;

    public ClassRecord(ClassRef classId, byte[] data) {
        this.classId = classId;
        this.data = data;
    }
}
