package names;

/**
 * A class named by its package and its name inside the package.
 */
public final class ClassRef {

    public final String packageName;
    public final String relativeName;

    public ClassRef(String packageName, String relativeName) {
        this.packageName = packageName;
        this.relativeName = relativeName;
    }

    /**
     * Returns the same value as the public packageName field.
     */
    public String packageName() {
        return packageName;
    }
}
