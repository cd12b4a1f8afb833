/*
 * Looks up the stored metadata record for a class by its reference.
 */
package metadata;

import names.ClassRef;

public interface ClassDataSource {
    ClassRecord findClassData(ClassRef classId);
}
