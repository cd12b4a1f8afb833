package descriptors;

/**
 * The part of a package that one source of declarations provides.
 */
public class PackageFragment {

    /**
     * Several fragments, one per source, may share the same package name.
     */
    public final String packageName;

    public PackageFragment(String packageName) {
        this.packageName = packageName;
    }
}
