/*
 * Keeps the package fragments list exactly as passed, without copying it.
 */
package descriptors;

import java.util.List;

public final class PackageProvider {

    public final List<PackageFragment> fragments;

    public PackageProvider(List<PackageFragment> fragments) {
        this.fragments = fragments;
    }
}
