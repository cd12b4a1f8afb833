package deserialized;

import descriptors.PackageFragment;
import metadata.ClassDataSource;

/**
 * A package fragment read from class metadata; its classes are found through classSource.
 */
public final class DeserializedFragment extends PackageFragment {

    /**
     * Finds the classes of packageName in the class metadata.
     */
    public final ClassDataSource classSource;

    public DeserializedFragment(String packageName, ClassDataSource classSource) {
        super(packageName);
        this.classSource = classSource;
    }
}
